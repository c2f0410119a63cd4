/*
 * Wires the practice lessons page's search button to its model. setModel stores the model and
 * flags bit 1, and executeBindings then sets or clears the button's click listener. The list and
 * the search button are found by id and passed to the PracticeLessonsBinding parent. Nothing here
 * is observed, so no flow change triggers a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bindings.PracticeLessonsBinding;
import com.belriria.student.R;
import practice.lessons.PracticeLessonsView;

/**
 * fragment_practice_lessons: the search button opens the lesson search of the page's type
 * (onSearchIconClicked). Dirty bits: 1 model, 2 full invalidation.
 */
public final class FragmentPracticeLessonsBinding extends PracticeLessonsBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Three slots: 0 is the root layout, 1 the list and 2 the search button; there are no
        // includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.search_button, 2);
    }

    public FragmentPracticeLessonsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentPracticeLessonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange declines everything.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (ImageButton) bindings[2]);
        // Replaced by bit 2 when invalidateAll runs a few lines below.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable PracticeLessonsView model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declines every id; the model only comes in through setModel.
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PracticeLessonsView model = this.model;
        if ((dirtyFlags & 3) != 0) {
            // Mask 3 means a new model or a full rebind. A null model removes the listener;
            // otherwise each tap calls onSearchIconClicked on the model captured at this pass.
            this.searchButton.setOnClickListener(model == null ? null : v -> model.onSearchIconClicked());
        }
    }
}
