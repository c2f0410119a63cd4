/*
 * Positive-button handler for a network error dialog that chooses its action from the error kind.
 * Unknown API errors go to a shared activity handler. Partial content runs the dismiss callback
 * and then closes the activity, and every other kind runs the confirm callback if one is present.
 */
package dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.belriria.student.network.error.ErrorModel;

import extensions.ActivityExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkErrorPositiveClickListener implements DialogInterface.OnClickListener {
    public final ErrorModel errorInfo;
    public final FragmentActivity activity;

    public NetworkErrorPositiveClickListener(FragmentActivity activity, ErrorModel errorModel) {
        this.errorInfo = errorModel;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ErrorModel errorModel = this.errorInfo;
        ErrorModel.ErrorKind kind = errorModel.getKind();
        boolean unknownApiError = kind instanceof ErrorModel.ErrorKind.UnknownApiError;
        FragmentActivity hostActivity = this.activity;
        if (unknownApiError) {
            ActivityExtensions.handleUnknownApiError(hostActivity);
        } else if (kind instanceof ErrorModel.ErrorKind.PartialContent) {
            // The dismiss callback runs before finish(), while the activity is still live. A null
            // callback is skipped, but the activity still finishes.
            Function0<Unit> onDismiss = errorModel.getOnDismiss();
            if (onDismiss != null) {
                onDismiss.invoke();
            }
            hostActivity.finish();
        } else {
            Function0<Unit> onConfirm = errorModel.getOnConfirm();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        }
    }
}
