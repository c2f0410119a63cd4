/*
 * Shows a billing product's interval as text in one TextView; setProduct stores the product and
 * marks it dirty, and executeBindings formats the text on the next pass.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.model.billing.Product

class ProductIntervalBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : DiscountCouponBinding(bindingComponent, root, bindings[1] as TextView) {
    /**
     * Bits: 0x1 product set, 0x2 full invalidate; init replaces the all-ones start with 0x2.
     */
    private var mDirtyFlags: Long = -1
    private val mboundView0: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds),
    )

    /**
     * Returns false for every id, so the product can only be set through setProduct.
     */
    override fun setVariable(variableId: Int, R: Any?): Boolean {
        return false
    }

    override fun setProduct(product: Product?) {
        mProduct = product
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val product = mProduct
        // Mask 3 covers both bits. A null product leaves the text unchanged. An interval of 1, 3,
        // 6 or 12 months picks a string resource formatted with discountPercentage, and any other
        // interval, such as 2, gives an empty text.
        if (dirtyFlags and 3.toLong() != 0L) {
            if (product != null) {
                intervalText.text = when (product.intervalInMonths) {
                    1 -> intervalText.resources.getString(2132017442, product.discountPercentage)
                    3 -> intervalText.resources.getString(2132017440, product.discountPercentage)
                    6 -> intervalText.resources.getString(2132017441, product.discountPercentage)
                    12 -> intervalText.resources.getString(2132017443, product.discountPercentage)
                    else -> ""
                }
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this@ProductIntervalBinding) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this@ProductIntervalBinding) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * No observable fields are registered, so no change is handled.
     */
    override fun onFieldChange(localFieldId: Int, R: Any?, variableId: Int): Boolean {
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
    /**
     * Clears the tags used to locate the views and schedules the first bind.
     */
    init {
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.intervalText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
