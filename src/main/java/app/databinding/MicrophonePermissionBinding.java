/*
 * Binds a microphone-permission screen whose only dynamic part is the mic button's click listener.
 * A ClickCallback with source id 1 forwards clicks to onClick, which calls onButtonClick on the
 * view model. The listener is attached on the pass that follows invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriria.student.custom_view.button.CustomButton;
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionViewModel;

import callback.ClickCallback;

public final class MicrophonePermissionBinding extends MicrophonePermissionBaseBinding implements ClickCallback.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    private final View.OnClickListener clickCallback;

    private long mDirtyFlags;

    static {
        SparseIntArray array = new SparseIntArray();
        sViewsWithIds = array;
        // Three views found by id fill indices 2 to 4 of the five mapped slots; index 1 is a
        // tagged view and index 0 the root.
        array.put(2131362301, 2);
        sViewsWithIds.put(2131362268, 3);
        sViewsWithIds.put(2131362267, 4);
    }

    public MicrophonePermissionBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MicrophonePermissionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[2], (CustomButton) bindings[1]);
        TextView messageView = (TextView) bindings[4];
        TextView titleView = (TextView) bindings[3];
        this.mDirtyFlags = -1L;

        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);

        micButton.setTag(null);

        setRootTag(root);
        // This is created before invalidateAll() so that the first pass has a listener to attach.
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the view model is set only through setMicrophonePermission.
        return false;
    }

    @Override
    public final void setMicrophonePermission(MicrophonePermissionViewModel viewModel) {
        microphonePermission = viewModel;
        synchronized (this) {
            // executeBindings() never tests bit 1. The click handler reads microphonePermission at click time,
            // so a new view model needs no rebind.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public final void onClick(int view) {
        // A click before any view model is set does nothing, and the view id argument is never
        // consulted.
        MicrophonePermissionViewModel viewModel = microphonePermission;
        if (viewModel != null) {
            viewModel.onButtonClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll() sets bit 2, so the listener is attached on full invalidation, not on each
        // view-model change.
        if ((dirtyFlags & 2) != 0) {
            micButton.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // After setMicrophonePermission this also reports true, and the pass that follows only
            // clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 2, the one bit executeBindings acts on.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields exist, so nothing outside the setters can mark bits.
        return false;
    }
}
