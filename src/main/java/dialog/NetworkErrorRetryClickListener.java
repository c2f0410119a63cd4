/*
 * Dialog click handler that only runs the error's dismiss callback, if one is set, whichever
 * button was pressed.
 */
package dialog;

import android.content.DialogInterface;

import com.belriria.student.network.error.ErrorModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkErrorRetryClickListener implements DialogInterface.OnClickListener {
    public final ErrorModel errorInfo;

    public NetworkErrorRetryClickListener(ErrorModel errorModel) {
        this.errorInfo = errorModel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The callback is read at click time, so one set on the ErrorModel after construction is
        // still used.
        Function0<Unit> onDismiss = this.errorInfo.getOnDismiss();
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
