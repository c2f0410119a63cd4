/*
 * Binds the sales screen's views to a SalesView. The constructor maps the inflated tree into 13
 * slots and hands them to SalesFragmentBinding. setViewModel, invalidateAll and onFieldChange only
 * set dirty bits and request a rebind. executeBindings later takes and clears those bits under the
 * binding's lock and refreshes just the groups whose bits are set, from the click listeners to the
 * loading state and the restore link's visibility. The included loading button is a child binding,
 * so invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to it.
 */
package app.databinding

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import app.billing.sales.SalesView
import button.ButtonStyle
import com.belriria.student.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * fragment_sales. Slot 11 is the plain sales_header include, slot 12 the loading button.
 * Dirty bits: 0x1 loading button, 0x2 isLoading emitted, 0x4 isRestorePurchaseAvailable emitted,
 * 0x8 view model set, 0x10 full invalidation.
 */
class FragmentSalesBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : SalesFragmentBinding(
    bindingComponent, root, 3,
    bindings[1] as AppBarLayout,
    bindings[2] as MaterialToolbar,
    bindings[3] as TextView,
    bindings[4] as NestedScrollView,
    SalesImageHeaderBinding.bind(bindings[11] as View),
    bindings[5] as TextView,
    bindings[6] as TextView,
    bindings[7] as TextView,
    bindings[8] as TextView,
    bindings[9] as TextView,
    bindings[10] as LinearLayout,
    bindings[12] as LoadingButtonBinding,
) {

    companion object {
        /**
         * Slot 10, the button container, hosts the loading_button include, whose binding fills
         * slot 12; the table covers the same 13 slots that mapBindings fills.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(13).apply {
            setIncludes(10, arrayOf("loading_button"), intArrayOf(12), intArrayOf(R.layout.loading_button))
        }
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.sales_header, 11)
        }
    }

    /**
     * Starts with every bit set; the init block narrows it to the full-invalidation bit 0x10
     * before the first pass.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds),
    )

    init {
        root.tag = null
        // Clears the tags by which mapBindings located these views; only the root gets a binding
        // tag back, through setRootTag.
        for (view in listOf(appbarLayout, toolbar, title, scrollView, titleText, descriptionText, restorePurchaseView, termsView, privacyView, buttonContainer)) {
            view.tag = null
        }
        // Registers the included button as a child, so it is rebound along with this binding.
        setContainedBinding(ctaButton)
        setRootTag(root)
        invalidateAll()
    }

    override fun setViewModel(viewModel: SalesView?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        requestRebind()
    }

    /**
     * Accepts no variable id; the view model reaches this binding only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        // Replaces rather than ORs the flags: 0x10 alone is enough, since every group in
        // executeBindings tests it.
        synchronized(this) { mDirtyFlags = 0x10L }
        ctaButton.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // Pending if this binding has any dirty bit, otherwise if the button still has its own.
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return ctaButton.hasPendingBindings()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only whole-value changes (field id 0) of local fields 0 to 2 count. The local id becomes
        // the bit, so field 1 (isLoading) sets 0x2 and field 2 sets 0x4.
        if (fieldId != 0 || localFieldId !in 0..2) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Passed on so the included button binding works under the same lifecycle owner as this
        // one.
        ctaButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Because the flags are taken and cleared under the lock, a change that arrives during
            // this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        // 0x18 means the view model was set or everything was invalidated. The listeners are
        // rebuilt then, because the lambdas hold the view model read just above.
        if (dirtyFlags and 0x18L != 0L) {
            // A null view model gives the button a null handler, whereas the three text links keep
            // listeners that do nothing.
            ctaButton.setOnClick(viewModel?.let { { it.onBecomeProButtonClicked() } })
            restorePurchaseView.setOnClickListener { viewModel?.onRestorePurchaseButtonClicked() }
            termsView.setOnClickListener { viewModel?.showError() }
            privacyView.setOnClickListener { viewModel?.onTrialClicked() }
        }
        if (dirtyFlags and 0x1aL != 0L) {
            val loading = viewModel?.isLoading
            // Points local field 1 at the current view model's flow, so its later emissions come
            // back through onFieldChange as bit 0x2.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, loading)
            // Example: while the flow holds true, the button is disabled and shows loading. With
            // no view model or flow, both fall back to enabled and not loading.
            val isLoading = loading?.value ?: false
            ctaButton.setIsEnabled(!isLoading)
            ctaButton.setIsLoading(isLoading)
        }
        if (dirtyFlags and 0x1cL != 0L) {
            val available = viewModel?.isRestorePurchaseAvailable
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, available)
            // The restore link is shown only while the flow holds true; a missing flow hides it.
            BindingAdapters.setVisible(restorePurchaseView, available?.value ?: false)
        }
        if (dirtyFlags and 0x10L != 0L) {
            // Text and style never change, so they are set only on a full invalidation.
            ctaButton.setText(root.resources.getString(R.string.sales_cta))
            ctaButton.setStyle(ButtonStyle.PRIMARY)
        }
        // Runs the button's own pending bindings after the setters above, in the same pass.
        executeBindingsOn(ctaButton)
    }
}
