/*
 * Binds an onboarding sales screen to an OnboardingSalesView: three included card layouts, a
 * loading submit button, two link texts and a price. The view model's product StateFlow is
 * registered under local field 0, so each emission reaches onFieldChange, sets dirty bit 1 and
 * requests a rebind. setViewModel adds bit 4 and invalidateAll sets bit 8. executeBindings takes
 * and clears the bits under a lock and rereads the product when bit 1, 4 or 8 is set. It applies
 * the click listeners and the button text only for bit 8 and then runs each included binding.
 * Clicks on the two links return through onClick with ids 1 and 2 and go to the view model.
 */
package app.databinding

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import callback.ClickCallback
import com.google.android.material.appbar.MaterialToolbar
import com.belriria.student.model.billing.Product
import onboarding.sales.OnboardingSalesView
import button.ButtonStyle

class SalesSummaryBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ToolbarBinding(
    bindingComponent, root,
    bindings[4] as TextView?,
    bindings[5] as ConstraintLayout?,
    bindings[1] as TextView?,
    bindings[25] as ConstraintLayout?,
    bindings[14] as View?,
    bindings[3] as TextView?,
    bindings[9] as LoadingButtonBinding?,
    bindings[23] as MaterialToolbar?
), ClickCallback.ClickHandler {
    // 1: product flow, 2: submit button, 4: view model, 8: one-time bindings
    private var mDirtyFlags = -1L
    private val mboundView0: FrameLayout
    private val mboundView2: LinearLayout
    /**
     * These are the included card bindings from slots 6, 7 and 8, all under the LinearLayout in
     * slot 2. Registering them as contained bindings lets invalidation, pending checks and the
     * lifecycle owner reach them from here.
     */
    private val mboundView21: SalesHeaderBinding
    private val mboundView22: SalesItemBinding
    private val mboundView23: TwoViewBinding
    /**
     * Both listeners are built once in init, with source ids 2 and 1. The one-time block attaches
     * mCallback47 to the second link and mCallback46 to the first, and onClick maps those ids back
     * to the view model methods.
     */
    private val mCallback47: View.OnClickListener
    private val mCallback46: View.OnClickListener

    // The base class names the bound views by slot otherwise: 4, 5, 1, 3, 9 and 25 (the loading
    // overlay the fragment shows and hides).
    private val secondLinkText: TextView get() = actionLabel
    private val buttonContainer: ConstraintLayout get() = titleContainer
    private val priceText: TextView get() = subtitle
    private val firstLinkText: TextView get() = title
    private val submitButton: LoadingButtonBinding get() = action
    val loading: ConstraintLayout get() = content
    /**
     * This is backed by the base class's viewModel property, so this class and the base class read
     * the same reference.
     */
    private var mViewModel: OnboardingSalesView?
        get() = viewModel
        set(value) { viewModel = value }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds)
    )

    init {
        secondLinkText.setTag(null)
        buttonContainer.setTag(null)
        priceText.setTag(null)
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.setTag(null)
        mboundView2 = bindings[2] as LinearLayout
        mboundView2.setTag(null)
        mboundView21 = bindings[6] as SalesHeaderBinding
        setContainedBinding(mboundView21)
        mboundView22 = bindings[7] as SalesItemBinding
        setContainedBinding(mboundView22)
        mboundView23 = bindings[8] as TwoViewBinding
        setContainedBinding(mboundView23)
        firstLinkText.setTag(null)
        setContainedBinding(submitButton)
        setRootTag(root)
        mCallback47 = ClickCallback(this, 2)
        mCallback46 = ClickCallback(this, 1)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, o: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: OnboardingSalesView?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * Handles local field 0, the product flow. Only fieldId 0 marks bit 1 and returns true, and
     * any other id returns false, so no rebind is requested.
     */
    fun onChangeViewModelProduct(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    /**
     * A null view model makes the click do nothing, and any id other than 1 or 2 is ignored.
     */
    override fun onClick(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val viewModel = mViewModel
                if (viewModel != null) {
                    viewModel.onSecondLinkClick()
                    return
                }
            }
        } else {
            val viewModel = mViewModel
            if (viewModel != null) {
                viewModel.onFirstLinkClick()
            }
        }
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        var product: Product? = null
        // 0xd selects bits 1, 4 and 8: a product emission, a new view model or invalidateAll. For
        // example, after setViewModel the flags are 4, and 4 and 0xd is 4, so the flow is
        // registered again and its current value is read.
        val productDirty = 0xdL and dirtyFlags
        val hasProduct: Boolean
        if (productDirty != 0L) {
            val productFlow = viewModel?.observeProduct()
            // Registering under id 0 replaces any flow held from an earlier view model, and a null
            // flow just drops the old registration. Later emissions come back as onFieldChange(0,
            // ...).
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, productFlow)
            if (productFlow != null) {
                product = productFlow.value
            }
            hasProduct = product != null
        } else {
            hasProduct = false
        }
        // Only invalidateAll sets bit 8, so the listeners, the click feedback and the button's
        // loading state, text and style are applied once per full invalidation.
        if ((dirtyFlags and 8L) != 0L) {
            secondLinkText.setOnClickListener(mCallback47)
            BindingAdapters.addClickFeedback(secondLinkText)
            firstLinkText.setOnClickListener(mCallback46)
            BindingAdapters.addClickFeedback(firstLinkText)
            submitButton.setIsLoading(false)
            submitButton.setText(root.resources.getString(2132017967))
            submitButton.setStyle(ButtonStyle.PRIMARY)
        }
        // This shares productDirty with the read above, so product and hasProduct are fresh
        // whenever it runs, and the button is enabled only while the flow holds a product.
        if (productDirty != 0L) {
            val priceText = this.priceText
            // With no product, the price text keeps whatever it showed before, while the button
            // below is disabled.
            if (product != null) {
                priceText.setText(priceText.resources.getString(2132017970, product.formattedPrice))
            }
            submitButton.setIsEnabled(hasProduct)
        }
        // The included bindings run after this pass has set values on the submit button, so those
        // values take effect now instead of in a later pass.
        executeBindingsOn(mboundView21)
        executeBindingsOn(mboundView22)
        executeBindingsOn(mboundView23)
        executeBindingsOn(submitButton)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in any included binding also counts as pending for this screen.
        if (mboundView21.hasPendingBindings()) {
            return true
        }
        if (mboundView22.hasPendingBindings()) {
            return true
        }
        if (mboundView23.hasPendingBindings()) {
            return true
        }
        if (submitButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites the flags with 8 alone. Because 8 is in the product mask, the next
            // pass still rereads the product and also redoes the one-time setup.
            mDirtyFlags = 8L
        }
        mboundView21.invalidateAll()
        mboundView22.invalidateAll()
        mboundView23.invalidateAll()
        submitButton.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        // Local field 0 is the product flow, and local field 1 only marks bit 2. Every other id
        // returns false.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                        return true
                    }
                }
            }
            return false
        }
        return onChangeViewModelProduct(fieldId)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // The owner is passed to every included binding too. StateFlow registrations made through
        // ViewDataBindingKtx collect only while an owner is set.
        super.setLifecycleOwner(lifecycleOwner)
        mboundView21.setLifecycleOwner(lifecycleOwner)
        mboundView22.setLifecycleOwner(lifecycleOwner)
        mboundView23.setLifecycleOwner(lifecycleOwner)
        submitButton.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        /**
         * The 27 slots match the count passed to mapBindings. The includes under slot 2 fill slots
         * 6 to 8, and the one under slot 5 fills slot 9. The id table puts views with these
         * resource ids into slots 10 to 26, some of which the base class reads.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(27)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(2, arrayOf("header_sales_card", "item_sales_card", "footer_sales_card"), intArrayOf(6, 7, 8),
                intArrayOf(2131558568, 2131558643, 2131558482))
            sIncludes.setIncludes(5, arrayOf("loading_button"), intArrayOf(9), intArrayOf(2131558666))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362962, 10)
            sViewsWithIds.put(2131362498, 11)
            sViewsWithIds.put(2131362650, 12)
            sViewsWithIds.put(2131362648, 13)
            sViewsWithIds.put(2131362647, 14)
            sViewsWithIds.put(2131362502, 15)
            sViewsWithIds.put(2131363202, 16)
            sViewsWithIds.put(2131362946, 17)
            sViewsWithIds.put(2131362990, 18)
            sViewsWithIds.put(2131362579, 19)
            sViewsWithIds.put(2131362924, 20)
            sViewsWithIds.put(2131362934, 21)
            sViewsWithIds.put(2131362022, 22)
            sViewsWithIds.put(2131363213, 23)
            sViewsWithIds.put(2131362224, 24)
            sViewsWithIds.put(2131362631, 25)
            sViewsWithIds.put(2131362632, 26)
        }
    }
}
