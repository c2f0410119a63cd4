/*
 * Binds a checkable lesson row: a LinearLayout root holding a MaterialCheckBox whose checked state
 * and label come from a CheckableItem. setVariable stores the item and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. requestRebind later runs executeBindings, which takes and clears the
 * bits under the lock. If either bit was set, it copies isSelected and the lesson id's type name
 * onto the checkbox. No observable fields are tracked, so changes inside the item show only after
 * setVariable or invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class CheckableItemBindingImpl extends CheckableItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: index 0 is the root LinearLayout and index 1 the checkbox, as cast in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CheckableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the constructor's call turns the all-ones initial
                // value into just 0x2, which still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is accepted; an object that is not a CheckableItem fails the cast with
        // ClassCastException.
        this.mItem = (debuglessons.CheckableItem) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        debuglessons.CheckableItem item = mItem;
        boolean itemSelected = false;
        common.TypedLessonId itemTypedLessonId = null;
        java.lang.String itemTypedLessonIdTypeName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the box unchecked and its label null.
                if (item != null) {
                    // read item.isSelected()
                    itemSelected = item.isSelected();
                    // read item.getTypedLessonId()
                    itemTypedLessonId = item.getTypedLessonId();
                }


                if (itemTypedLessonId != null) {
                    // read item.typedLessonId.getTypeName()
                    itemTypedLessonIdTypeName = itemTypedLessonId.getTypeName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            if (this.checkBox.isChecked() != itemSelected) {
                this.checkBox.setChecked(itemSelected);
            }
            TextViewBindingAdapter.setText(this.checkBox, itemTypedLessonIdTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selection
        flag 1 (0x2L): null
    flag mapping end*/
}
