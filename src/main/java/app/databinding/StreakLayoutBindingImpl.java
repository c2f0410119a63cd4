/*
 * Lays out a streak row with a record notification image and two included child bindings: a day
 * label inside the day container and a day mask under the root. This binding has no variables of
 * its own; setVariable accepts anything without storing it, and executeBindings only clears the
 * flags and runs both children. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * forward to both children. A child change reported through onFieldChange sets bit 0x1 for the
 * mask or 0x2 for the label.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belriria.student.R;

public final class StreakLayoutBindingImpl extends StreakLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the mask include hangs off root slot 0 into slot 3, the label include hangs
        // off the day container at slot 1 into slot 2, and the notification image takes slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_streak_day_mask"},
            new int[] {3},
            new int[] {com.belriria.student.R.layout.item_streak_day_mask});
        sIncludes.setIncludes(1, 
            new String[] {"item_streak_day_label"},
            new int[] {2},
            new int[] {com.belriria.student.R.layout.item_streak_day_label});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.streakRecordNotification, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StreakLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StreakLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (DayLabelBinding) bindings[2]
            , (DayMaskBinding) bindings[3]
            );
        this.dayContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.dayLabel);
        setContainedBinding(this.dayMask);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        dayLabel.invalidateAll();
        dayMask.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dayLabel.hasPendingBindings()) {
            return true;
        }
        if (dayMask.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Always returns true without storing the value, so callers see every variable id as
        // accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dayLabel.setLifecycleOwner(lifecycleOwner);
        dayMask.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is handled as the mask and 1 as the label; any other id returns false.
        switch (localFieldId) {
            case 0 : {
                DayMaskBinding changedMask = (DayMaskBinding) object;
                return onChangeDayMask(fieldId);
            }
            case 1 : {
                DayLabelBinding changedLabel = (DayLabelBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }
    /**
     * Only field id 0 of the mask sets bit 0x1; other ids report no change.
     */
    public final boolean onChangeDayMask(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared without being read, since no view here has a bound expression;
        // bits 0x1 and 0x2 only keep hasPendingBindings true until this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each child then applies only its own pending changes.
        executeBindingsOn(dayLabel);
        executeBindingsOn(dayMask);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dayMask
        flag 1 (0x2L): dayLabel
        flag 2 (0x4L): null
    flag mapping end*/
}
