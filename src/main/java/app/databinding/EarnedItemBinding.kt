/*
 * Binds a TitleDescriptionItem to an icon, a title and a description, each given as a resource id.
 * setTitleDescriptionItem sets bit 1 and invalidateAll sets bit 2. executeBindings takes and
 * clears the flags under the lock and applies the item when either bit is set.
 */
package app.databinding

import com.belriria.student.BR
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.billing.sales.TitleDescriptionItem

class EarnedItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) :
    ImageTextBinding2(root, os[1] as ImageView, os[3] as TextView, os[2] as TextView, bindingComponent) {

    /**
     * -1 marks every bit dirty; the invalidateAll call in init then replaces it with 2.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout

    /**
     * mapBindings fills 4 slots from tagged views; this layout has no includes and no id-mapped
     * views.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

    init {
        descriptionView.tag = null
        iconView.tag = null
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.tag = null
        titleView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    /**
     * Handles only variable 36. Its value is cast, so anything other than a TitleDescriptionItem or
     * null throws ClassCastException. Returning true reports it handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == BR.item) {
            setTitleDescriptionItem(variable as TitleDescriptionItem?)
            return true
        }
        return false
    }

    /**
     * Stores the item, marks bit 1 and schedules a pass. Setting the same item again still
     * rebinds.
     */
    override fun setTitleDescriptionItem(titleDescriptionItem: TitleDescriptionItem?) {
        this.titleDescriptionItem = titleDescriptionItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }

    public override fun executeBindings() {
        // Flags are read and cleared in one locked step, so a change made during the pass
        // schedules another one.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val item = titleDescriptionItem
        val changed = dirtyFlags and 3L
        val iconResId: Int
        val titleResId: Int
        val descriptionResId: Int
        // Without an item, all three resource ids fall back to 0. They are applied only when bit 1
        // or 2 is set and an item is present.
        if (changed != 0L && item != null) {
            iconResId = item.iconResId
            titleResId = item.titleResId
            descriptionResId = item.descriptionResId
        } else {
            iconResId = 0
            titleResId = 0
            descriptionResId = 0
        }
        // With a null item nothing is set, so the views keep whatever they showed before.
        if (changed != 0L && item != null) {
            descriptionView.setText(descriptionResId)
            iconView.setImageResource(iconResId)
            titleView.setText(titleResId)
        }
    }

    /**
     * Pending while any flag bit is set; there is no included binding to check.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites the flags rather than ORing them. Nothing is lost, because executeBindings treats
     * bits 1 and 2 alike.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered, so no change is ever handled here.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
