/*
 * Shows one PaywallPackage as a selectable row with an icon, title, price, old price, period and
 * info icon. setItem or setVariable stores the item and sets dirty bit 0x1, and invalidateAll sets
 * 0x2. executeBindings clears the mask under the object's lock, derives the visibility values from
 * the item's loading flag and price, and applies them to the views. On a full refresh it also adds
 * the paint flag to oldPrice.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import adapters.BindingAdapters
import paywall.PaywallPackage

class ExerciseItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings : Array<Any?>) :
        ItemPaywallPackageBinding(bindingComponent, root
        , bindings[3] as ImageView
        , bindings[4] as TextView
        , bindings[6] as TextView
        , bindings[5] as TextView
        , bindings[2] as TextView
        , bindings[1] as ImageView
        ) {
    /**
     * Starts with every bit set until the init block's invalidateAll narrows the mask to 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds))

    init {
            this.infoIcon.setTag(null)
            mboundView0 = bindings[0] as ConstraintLayout
            mboundView0.setTag(null)
            this.oldPrice.setTag(null)
            this.period.setTag(null)
            this.price.setTag(null)
            this.title.setTag(null)
            this.icon.setTag(null)
            setRootTag(root)
            invalidateAll()
    }

    override fun invalidateAll(): Unit {
        synchronized(this) {
                mDirtyFlags = 0x2
        }
        requestRebind();
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
                if (mDirtyFlags != 0L) {
                    return true
                }
        }
        return false
    }

    /**
     * Ignores variableId and forwards the value to setItem. A non-null value that is not a
     * PaywallPackage fails the cast.
     */
    override fun setVariable(variableId : Int, variable : Any?): Boolean  {
        setItem(variable as PaywallPackage?)
        return true
    }

    override fun setItem(item: PaywallPackage?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(36)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings(): Unit {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val item = this.item
        var itemSelected = false
        var itemPeriod: String? = null
        var itemFormattedOldPrice: String? = null
        var itemPrice: String? = null
        var itemTitle: String? = null
        var itemInfoIconVisible = false
        var itemLoading = false
        var priceEmpty = false
        var titleVisibility = 0
        var priceVisibility = 0
        if ((dirtyFlags and 0x3L) != 0L) {
                // With a null item the texts stay null, the flags stay false and both visibilities
                // stay 0. The row is then shown empty, not selected, and without the info icon.
                if (item != null) {
                        itemPeriod = item.period
                        itemInfoIconVisible = item.isInfoIconVisible
                        itemFormattedOldPrice = item.formattedOldPrice
                        itemPrice = item.price
                        itemTitle = item.title
                        itemLoading = item.isLoading
                        itemSelected = item.isSelected
                }
                // A null price leaves priceEmpty false, so price and period stay visible with
                // empty text.
                if (itemPrice != null) {
                        priceEmpty = itemPrice.isEmpty()
                }
                // 4 = invisible while loading, 8 = gone
                titleVisibility = if (itemLoading) 4 else 0
                // Loading takes priority over an empty price. For example, loading with price ""
                // gives 4; not loading with price "" gives 8; not loading with price "9.99" gives
                // 0.
                priceVisibility = if (itemLoading) 4 else if (priceEmpty) 8 else 0
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            BindingAdapters.setVisible(this.infoIcon, itemInfoIconVisible)
            this.mboundView0.setSelected(itemSelected)
            TextViewBindingAdapter.setText(this.oldPrice, itemFormattedOldPrice)
            BindingAdapters.setContentDescription(this.oldPrice, itemFormattedOldPrice)
            TextViewBindingAdapter.setText(this.period, itemPeriod)
            // The period is hidden only when the price is the empty string. This is also decided
            // while loading, when the price itself is only made invisible.
            BindingAdapters.setVisible(this.period, !priceEmpty)
            TextViewBindingAdapter.setText(this.price, itemPrice)
            this.price.setVisibility(priceVisibility)
            TextViewBindingAdapter.setText(this.title, itemTitle)
            this.title.setVisibility(titleVisibility)
            // The icon always takes the same visibility as the title.
            this.icon.setVisibility(titleVisibility)
        }
        // Runs only when bit 0x2 is set, which invalidateAll sets. Because the flag is OR-ed in,
        // the other paint flags are kept, and repeating it has no further effect.
        if ((dirtyFlags and 0x2L) != 0L) {
            // strike-through
            this.oldPrice.paintFlags = this.oldPrice.paintFlags or 0x10
        }
    }
    companion object {
        private val sIncludes : ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds : SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = null
        }
    }

}
