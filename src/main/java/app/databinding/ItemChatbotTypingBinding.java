/*
 * Shows a Lottie animation row that carries no data. The constructor hands the animation view,
 * found by id, to LottieBinding and then marks the row dirty. The dirty flag only tracks whether
 * the one empty rebind has run: executeBindings just clears it, so hasPendingBindings turns false
 * after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belriria.student.R;

/**
 * The chatbot's typing row: no variables, the animation view is found by id and started by the
 * list binder.
 */
public final class ItemChatbotTypingBinding extends LottieBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1, and becomes 0 once
     * executeBindings has run.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 1);
    }

    public ItemChatbotTypingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: 0 is the root and 1 is the animation view, found by its id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemChatbotTypingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LottieAnimationView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag once the root has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as handled and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
