/*
 * Binds the store error screen's close button to a StoreErrorViewModel through a single
 * ClickCallback. The constructor hands the two texts and the button, from slots 1 to 3, to
 * StoreErrorBinding and creates the callback. setViewModel stores the model and requests a rebind.
 * executeBindings attaches the callback when invalidateAll's bit is set, and onClick reads the
 * current view model at tap time.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.custom_view.button.CustomButton;

import callback.ClickCallback;
import storeerror.StoreErrorViewModel;

/**
 * The close button calls the view model's close. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public final class FragmentStoreErrorBinding extends StoreErrorBinding implements ClickCallback.ClickHandler {
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;
    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentStoreErrorBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots and no id lookup: the root and the three views are all found through their
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentStoreErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (CustomButton) bindings[3]);
        this.closeButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which ignores it because there is only one
        // button.
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable StoreErrorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 74 to listeners, then asks for a pass. That pass attaches nothing
        // unless 0x2 is also set.
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 74 is the view model variable; any other id is refused with false.
        if (variableId == 74) {
            setViewModel((StoreErrorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener reads the view model when clicked, so it is set once.
        if ((dirtyFlags & 0x2L) != 0) {
            closeButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public void onClick(int sourceId) {
        // Read once into a local, so the null check and the call see the same model. With none
        // set, the tap does nothing.
        StoreErrorViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.close();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings never tests
            // 0x1, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
