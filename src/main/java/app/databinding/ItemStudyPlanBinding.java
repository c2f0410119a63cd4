/*
 * Binds one study-plan step row. The constructor maps the inflated views into a five-slot array,
 * hands the overlay, title, avatar and badge to the ShapeImageBinding parent, and queues a full
 * first bind. setResId stores the id, marks bit 1 dirty and requests a rebind. executeBindings
 * later takes and clears the dirty bits under the object's lock and writes the title from the
 * resource id. No observable local fields are watched, so only setResId, setVariable and
 * invalidateAll cause binding work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * One step of the study plan: the title comes from the bound string resource; avatar, badge and
 * overlay are found by id and left as the layout draws them.
 */
public final class ItemStudyPlanBinding extends ShapeImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is the resId variable, bit 2 a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        // mapBindings stores the views found by these ids at indexes 2 to 4; index 0 holds the
        // root layout and index 1 the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.overlay, 4);
    }

    public ItemStudyPlanBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemStudyPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[4], (TextView) bindings[1], (ShapeableImageView) bindings[2], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setResId(@Nullable Integer resId) {
        this.resId = resId;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        setResId((Integer) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setter that runs
            // during this pass sets fresh bits and schedules its own pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer resId = this.resId;
        // A missing or 0 resource clears the title; the parent hides such a step anyway.
        if ((dirtyFlags & 3L) != 0) {
            if (resId == null || resId == 0) {
                this.titleText.setText(null);
            } else {
                // setText(int) resolves the id through resources, so only a nonzero id reaches
                // this call.
                this.titleText.setText(resId);
            }
        }
    }
}
