/*
 * Binds an onboarding page's continue button to its view model. executeBindings registers two
 * StateFlows, selectedItem in slot 0 and isLoading in slot 1. Each emission returns through
 * onFieldChange as a dirty bit that triggers another pass. The button is an included
 * loading_button binding, so invalidation, pending checks, the lifecycle owner and each pass are
 * forwarded to it. Clicks reach the view model through mCallback and invokeAction.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import button.ButtonStyle
import callback.ActionCallback
import com.belriria.student.R
import onboarding.OnboardingItemViewModel

/**
 * fragment_onboarding_item: the page's rows and the continue button, enabled once a row is picked
 * and loading while the choice is sent. Dirty bits: 1 the selection, 2 the loading flag, 4 a new
 * view model, 8 a full rebind.
 */
class FragmentOnboardingItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 2), ActionCallback.ActionHandler {

    /**
     * Found by id, because sViewsWithIds maps onboarding_item_list to slot 3.
     */
    @JvmField val recyclerView: RecyclerView = bindings[3] as RecyclerView
    @JvmField val buttonContainer: FrameLayout = bindings[1] as FrameLayout
    /**
     * Slot 2 is the include nested in slot 1, as sIncludes declares.
     */
    @JvmField val continueButton: LoadingButtonBinding = bindings[2] as LoadingButtonBinding

    private var viewModel: OnboardingItemViewModel? = null

    private var mDirtyFlags: Long = -1

    /**
     * The button's click action, built around this binding as handler with id 1; invokeAction is
     * this binding's answer to it.
     */
    private val mCallback: Function0<Unit> = ActionCallback(this, 1)

    init {
        // Registers the include as a child so the framework treats it as part of this binding.
        setContainedBinding(continueButton)
        (bindings[0] as View).setTag(null)
        buttonContainer.setTag(null)
        setRootTag(root)
        // Replaces the initial -1 with bit 8, so the first pass sets the button's fixed text,
        // style and click action.
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    )

    /**
     * setVariable returns false for every id, so this is the only way to set the model.
     */
    fun setViewModel(viewModel: OnboardingItemViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        // Pending work inside the button counts too, so anything waiting on this binding also
        // waits for the include.
        return continueButton.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 8 }
        continueButton.invalidateAll()
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Only slots 0 and 1 exist. The shift below maps slot 0 to bit 1 and slot 1 to bit 2, e.g.
        // 1 shl 1 = 2 for the loading flag.
        if (fieldId != 0 || localFieldId > 1) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = viewModel
        if (dirtyFlags and 0xfL != 0L) {
            val selectedItem = viewModel?.selectedItem
            val isLoading = viewModel?.isLoading
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedItem)
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isLoading)
            // Enabled once a row is selected. A null model or a null selection disables the
            // button.
            continueButton.setIsEnabled(selectedItem?.value != null)
            // Loading only when the flow's value is true; a null model counts as not loading.
            continueButton.setIsLoading(isLoading?.value == true)
        }
        // Runs on a full rebind only, since the text, style and click action never change.
        if (dirtyFlags and 8L != 0L) {
            continueButton.setOnClick(mCallback)
            continueButton.setText(root.context.getString(R.string.continue_))
            continueButton.setStyle(ButtonStyle.PRIMARY)
        }
        // Runs the include's own pass now so its views update in the same frame as this one.
        executeBindingsOn(continueButton)
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        continueButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun invokeAction() {
        // With no model, a tap does nothing.
        viewModel?.onContinueButtonClicked()
    }

    companion object {
        /**
         * Four slots in all; slot 1 holds the loading_button include at slot 2.
         */
        private val sIncludes = IncludedLayouts(4).apply {
            setIncludes(1, arrayOf("loading_button"), intArrayOf(2), intArrayOf(R.layout.loading_button))
        }
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.onboarding_item_list, 3)
        }
    }
}
