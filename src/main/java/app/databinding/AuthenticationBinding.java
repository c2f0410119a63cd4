/*
 * Binds a login frame whose root hosts an included authentication button, pushing the login
 * content state's loading flag and button state into that child binding. Setting the state or
 * invalidating only marks bits in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears the bits under the lock, updates just the parts those bits select, and lets the
 * button run its own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import common.AuthButtonState;
import login.LoginContentState;

public final class AuthenticationBinding extends AuthenticationFrameBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout mboundView0;
    // Dirty bits: 1 authButton, 2 content state, 4 invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // Root index 0 includes the authentication_button layout, whose binding lands at index 1
        // of the mapped array; no views are looked up by id.
        sIncludes.setIncludes(0, new String[]{"authentication_button"}, new int[]{1}, new int[]{2131558445});
        sViewsWithIds = null;
    }

    public AuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AuthenticationButtonBinding) bindings[1]);
        this.mDirtyFlags = -1L;

        setContainedBinding(authButton);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id lands here and returns true, so a non-null value of another type
        // throws ClassCastException.
        contentState = (LoginContentState) variable;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(36);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean z;
        AuthButtonState authButtonState;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginContentState loginContentState = contentState;
        authButtonState = null;
        // Mask 6 is the content-state bit 2 or the invalidate-all bit 4. A null state still pushes
        // loading false and a null button state: flags 4 with no state set resets the button.
        if ((dirtyFlags & 6) == 0 || loginContentState == null) {
            z = false;
        } else {
            z = loginContentState.isLoading();
            authButtonState = loginContentState.getButtonState();
        }

        if ((dirtyFlags & 6) != 0) {
            AuthenticationButtonBinding binding = authButton;
            binding.setLoading(z);
            authButton.setButtonState(authButtonState);
        }
        // Only invalidateAll sets bit 4, so the secondary flag is written once per full
        // invalidation, not on each state change.
        if ((dirtyFlags & 4) != 0) {
            authButton.setSecondary(Boolean.FALSE);
        }
        executeBindingsOn(authButton);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return authButton.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The included button is invalidated too, so its own bindings are redone when
        // executeBindingsOn runs it on the next pass.
        authButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Only field 0, the included button, with property id 0 marks bit 1; anything else returns
        // false, so no rebind follows.
        if (i == 0) {
            AuthenticationButtonBinding binding = (AuthenticationButtonBinding) obj;
            if (i2 == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        authButton.setLifecycleOwner(owner);
    }
}
