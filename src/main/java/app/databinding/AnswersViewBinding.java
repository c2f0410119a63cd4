/*
 * Maps the answer cloud's two views, the root FrameLayout and the flex container, and runs the
 * usual dirty-flag cycle with nothing to bind. invalidateAll sets the flag to 1 and requests a
 * rebind. executeBindings clears the flag, and hasPendingBindings reports whether that has
 * happened yet.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The answer tag cloud: a flex container that AnswersView fills with one tag per answer. No
 * variables and no observables.
 */
public final class AnswersViewBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout answerContainer;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts at -1, so a fresh binding reports pending bindings; invalidateAll in the constructor
     * then sets it to 1.
     */
    private long mDirtyFlags = -1;

    public AnswersViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root and 1 is the flex container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private AnswersViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.answerContainer = (FlexboxLayout) bindings[1];
        this.answerContainer.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a pass does; nothing here adds children to the container.
            mDirtyFlags = 0;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
