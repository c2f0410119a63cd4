/*
 * Binds a ShopViewModel's selected product onto a price text, a button container and a nested
 * loading-button binding. It rebinds when the view model is replaced or when the observed
 * StateFlow emits. setViewModel and onFieldChange set dirty bits. executeBindings registers the
 * flow, reads its current value and works out whether a product and a trial period exist. It then
 * pushes text, visibility and enabled state into the views and the nested binding, and finally
 * runs that binding's own pass. invalidateAll and setLifecycleOwner are forwarded to the nested
 * binding so both stay in step.
 */
package app.databinding

import com.belriria.student.R

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ShopViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.belriria.student.model.billing.Product
import button.ButtonStyle
import kotlinx.coroutines.flow.StateFlow

class PriceSummaryBinding private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        objects: Array<Any?>
) : ShopFragmentBinding(bindingComponent, root,
    objects[2] as TextView,
    objects[4] as AppBarLayout,
    objects[1] as ConstraintLayout,
    objects[6] as RecyclerView,
    objects[3] as LoadingButtonBinding,
    objects[5] as MaterialToolbar
) {

    companion object {

        /**
         * The loading_button layout is included into the view at index 1, and its binding is
         * stored at index 3 of objects.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(8).apply {
            setIncludes(1, arrayOf("loading_button"), intArrayOf(3), intArrayOf(2131558666))
        }
        /**
         * Views found by id rather than by tag, mapped to their slots in objects. Slot 7, the
         * Space, is only cast in init and not kept.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.button, 4)
            put(R.id.hero_action, 5)
            put(R.id.item_list, 6)
            put(R.id.space, 7)
        }
    }

    /**
     * Bits: 0x1 nested binding changed, 0x2 product flow emitted, 0x4 view model replaced, 0x8
     * full invalidate. Bits 0x10 to 0x80 are set inside executeBindings for the product and trial
     * branches.
     */
    private var mDirtyFlags = -1L
    private val rootLayout: CoordinatorLayout

    init {
        objects[7] as Space
        priceText.setTag(null)
        buttonContainer.setTag(null)
        rootLayout = objects[0] as CoordinatorLayout
        rootLayout.setTag(null)
        setContainedBinding(loadingButton)
        setRootTag(root)
        invalidateAll()
    }

    constructor(
            bindingComponent: DataBindingComponent?,
            root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    override fun setViewModel(viewModel: ShopViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    fun onChangeLoadingButton(fieldId: Int): Boolean {
        // Only field id 0 is taken; it sets bit 0x1 so that hasPendingBindings reports work.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var buttonText: String? = null
        // The 0xe mask covers flow emission, view model replacement and full invalidate.
        val productChanged = dirtyFlags and 0xeL
        val product: Product?
        val hasProduct: Boolean
        val hasTrialPeriod: Boolean
        if (productChanged != 0L) {
            val productFlow = viewModel?.selectedProduct
            // Registering on every pass moves the observation to the current view model's flow.
            // Slot 1 is the localFieldId that onFieldChange receives when that flow emits.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, productFlow)
            product = productFlow?.value
            hasProduct = product != null
            if (productChanged != 0L) {
                dirtyFlags = if (hasProduct) {
                    dirtyFlags or 0x20L
                } else {
                    dirtyFlags or 0x10L
                }
            }
            // A null product counts as having no trial period.
            hasTrialPeriod = product?.hasTrialPeriod ?: false
            if ((dirtyFlags and 0x20L) != 0L) {
                dirtyFlags = if (hasTrialPeriod) {
                    dirtyFlags or 0x80L
                } else {
                    dirtyFlags or 0x40L
                }
            }
        } else {
            product = null
            hasProduct = false
            hasTrialPeriod = false
        }
        // A product with a trial picks one string resource and a product without a trial picks
        // another. With no product, bit 0x20 stays unset and the subtitle stays null.
        val subtitleText = if ((dirtyFlags and 0x20L) != 0L) {
            root.resources.getString(if (hasTrialPeriod) 2132018212 else 2132018211)
        } else {
            null
        }
        val bindingChanged = dirtyFlags and 0xeL
        if (bindingChanged != 0L && hasProduct) {
            buttonText = subtitleText
        }
        if (bindingChanged != 0L) {
            val priceText = this.priceText
            // When the product is null, priceText keeps its previous text and setVisible receives
            // false.
            if (product != null) {
                // Billing period text for the supported subscription lengths
                val periodText = when (product.intervalInMonths) {
                    1 -> priceText.resources.getString(2132018087, product.formattedPrice)
                    3 -> priceText.resources.getString(2132018080, product.formattedPrice)
                    6 -> priceText.resources.getString(2132018082, product.formattedPrice)
                    12 -> priceText.resources.getString(2132018089, product.formattedPrice)
                    else -> ""
                }
                // An interval other than 1, 3, 6 or 12 months gives an empty period and so an
                // empty price text. For example, a 3-month product formats its price into one
                // resource, then that period text is wrapped in another.
                priceText.text = if (periodText.isNotEmpty()) {
                    priceText.resources.getString(2132018210, periodText)
                } else {
                    ""
                }
            }
            BindingAdapters.setVisible(this.priceText, hasTrialPeriod)
            // With no product the button is disabled and its text is null, because buttonText
            // takes the subtitle only when a product exists.
            loadingButton.setIsEnabled(hasProduct)
            loadingButton.setText(buttonText)
        }
        // Loading state and style are set only on a full invalidate: the first pass and any later
        // invalidateAll.
        if ((dirtyFlags and 0x8L) != 0L) {
            loadingButton.setIsLoading(false)
            loadingButton.setStyle(ButtonStyle.PRIMARY)
        }
        // Runs the nested binding's pending pass after all of its inputs above have been set.
        executeBindingsOn(loadingButton)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (loadingButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        loadingButton.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // localFieldId 0 is the nested binding and 1 is the product flow registered in
        // executeBindings.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                observable as StateFlow<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                        return true
                    }
                }
            }
            return false
        }
        observable as LoadingButtonBinding?
        return onChangeLoadingButton(fieldId)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Forwarding keeps the nested binding on the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner)
        loadingButton.setLifecycleOwner(lifecycleOwner)
    }
}
