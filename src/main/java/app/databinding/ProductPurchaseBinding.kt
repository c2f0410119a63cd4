/*
 * Drives a purchase screen from a PurchaseViewModel. The included discount coupon receives the
 * current product, the discount text shows its percentage, and the included loading button gets a
 * fixed label and style plus a continue action. Setters, the observed product StateFlow and the
 * child bindings only set bits in mDirtyFlags and request a rebind. executeBindings clears the
 * bits under the lock, reads the product flow and updates views only for the bits it finds, then
 * runs the two child bindings.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import button.ButtonStyle
import com.belriria.student.R
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.StateFlow
import purchase.PurchaseViewModel

/**
 * Indexes 3, 5, 4, 2 and 6 of the mapped view array become the button container, the loading
 * button include, the discount coupon include, the discount text and a plain view. Indexes 0 and 1
 * are the two layouts kept here.
 */
class ProductPurchaseBinding private constructor(component: DataBindingComponent?, view: View, vararg bindings: Any?) : ProductPurchaseBindingBase(component, view, bindings[3] as ConstraintLayout, bindings[5] as LoadingButtonBinding, bindings[4] as DiscountCouponBinding, bindings[2] as TextView, bindings[6] as View) {

    private var continueListener: ProductContinueListener? = null

    /**
     * Bits: 0x1 discount coupon, 0x2 loading button, 0x4 product flow, 0x8 view model, 0x10 full
     * invalidation.
     */
    private var mDirtyFlags: Long = -1L

    private val mboundView0: ConstraintLayout

    private val mboundView1: ConstraintLayout

    constructor(component: DataBindingComponent?, view: View) : this(component, view, *ViewDataBinding.mapBindings(component, view, 13, sIncludes, sViewsWithIds))

    init {
        this.buttonContainer.setTag(null)
        setContainedBinding(this.loadingButton)
        setContainedBinding(this.discountCoupon)
        this.discountText.setTag(null)
        this.mboundView0 = bindings[0] as ConstraintLayout
        this.mboundView0.setTag(null)
        this.mboundView1 = bindings[1] as ConstraintLayout
        this.mboundView1.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x10 lies in both masks that executeBindings tests against the view model (0x1c and
            // 0x18). One bit therefore rebuilds everything and runs the fixed button setup.
            mDirtyFlags = 0x10L
        }
        this.discountCoupon.invalidateAll()
        this.loadingButton.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.discountCoupon.hasPendingBindings()) {
            return true
        }
        if (this.loadingButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, o: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: PurchaseViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x8 is in both 0x1c and 0x18, so a new view model re-registers its product flow and
            // retargets the click listener.
            mDirtyFlags = mDirtyFlags.or(0x8L)
        }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.discountCoupon.setLifecycleOwner(lifecycleOwner)
        this.loadingButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local id 2 is the product StateFlow registered in executeBindings; 0 and 1 are the included
     * bindings. Only fieldId 0 counts as a change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as DiscountCouponBinding?
                return onDiscountCouponChanged(fieldId)
            }
            1 -> {
                `object` as LoadingButtonBinding?
                return onLoadingButtonChanged(fieldId)
            }
            2 -> {
                `object` as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags.or(0x4L)
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Bit 0x2 here and bit 0x1 in onDiscountCouponChanged are in no mask of executeBindings. They
     * only mark the binding pending, so that a pass runs and executes the child bindings.
     */
    fun onLoadingButtonChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x2L)
            }
            return true
        }
        return false
    }

    fun onDiscountCouponChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags.or(0x1L)
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Copying and clearing under the lock keeps any change made during the pass for the
            // next one.
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var androidxDatabindingViewDataBindingUpCastLambda0: ProductContinueListener? = null
        var viewModelProductFlowValue: Product? = null
        // Example: a product emission sets 0x4. Since 0x4 and 0x1c is nonzero, the product is
        // re-read, but 0x4 and 0x18 is zero, so the listener is left alone.
        if ((dirtyFlags and 0x1cL) != 0L) {
            if ((dirtyFlags and 0x18L) != 0L && viewModel != null) {
                var listener = continueListener
                if (listener == null) {
                    listener = ProductContinueListener()
                    continueListener = listener
                }
                androidxDatabindingViewDataBindingUpCastLambda0 = listener.setValue(viewModel)
            }
            // The flow is re-registered on every such pass so the observed flow always belongs to
            // the current view model; null removes the registration for local id 2.
            val viewModelProductFlow = viewModel?.product
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelProductFlow)
            viewModelProductFlowValue = viewModelProductFlow?.value
        }
        if ((dirtyFlags and 0x10L) != 0L) {
            // Fixed button state is applied only on full invalidation.
            this.loadingButton.setIsEnabled(true);
            this.loadingButton.setIsLoading(false);
            this.loadingButton.setText(root.resources.getString(R.string.profile_save));
            this.loadingButton.setStyle(ButtonStyle.PRIMARY);
        }
        if ((dirtyFlags and 0x18L) != 0L) {
            // A null listener, which occurs when there is no view model, clears the button's click
            // handler.
            this.loadingButton?.setOnClick(androidxDatabindingViewDataBindingUpCastLambda0)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            this.discountCoupon?.setProduct(viewModelProductFlowValue)
            // A null product is still passed to the coupon, but the discount text keeps whatever
            // it last showed.
            if (viewModelProductFlowValue != null) {
                // discountPercentage fills the format argument of purchase_discount.
                this.discountText.text = discountText.resources.getString(R.string.purchase_discount, viewModelProductFlowValue.discountPercentage)
            }
        }
        // Children run after the values above are set on them, so they render in this pass.
        executeBindingsOn(discountCoupon)
        executeBindingsOn(loadingButton)
    }

    /**
     * Holds the view model from the last setValue and forwards clicks to onContinueClicked. It is
     * only handed out when that view model is non-null.
     */
    class ProductContinueListener : Function0<Unit> {
        private var value: PurchaseViewModel? = null

        fun setValue(value: PurchaseViewModel?): ProductContinueListener? {
            this.value = value
            return if ((value == null)) null else this
        }

        override fun invoke() {
            value!!.onContinueClicked()
        }
    }

    /**
     * The layout at index 1 includes discount_coupon at index 4, and the layout at index 3
     * includes loading_button at index 5. Seven more views are found by id at indexes 6 to 12.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            val includes = ViewDataBinding.IncludedLayouts(13)
            sIncludes = includes
            includes.setIncludes(1, arrayOf("discount_coupon"), intArrayOf(4), intArrayOf(R.layout.discount_coupon))
            includes.setIncludes(3, arrayOf("loading_button"), intArrayOf(5), intArrayOf(R.layout.loading_button))
            val viewsWithIds = SparseIntArray()
            sViewsWithIds = viewsWithIds
            viewsWithIds.put(R.id.closeButton, 6)
            viewsWithIds.put(R.id.loadingHeader, 7)
            viewsWithIds.put(R.id.coinsLoadingView, 8)
            viewsWithIds.put(R.id.coinsView, 9)
            viewsWithIds.put(R.id.headerText, 10)
            viewsWithIds.put(R.id.discountText, 11)
            viewsWithIds.put(R.id.footerText, 12)
        }
    }

}
