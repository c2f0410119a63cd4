/*
 * Binds the pro welcome screen's included continue button. The layout maps three slots; the
 * container and the button go to the ProWelcomeBinding parent, and the button's binding is
 * registered as a child. setViewModel flags bit 2 so that executeBindings rebuilds the click
 * action, and a full rebind also sets the button's fixed enabled state, text and gold style.
 * Invalidation, pending checks, the lifecycle owner and each pass are forwarded to the include.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import button.ButtonStyle
import com.belriria.student.R
import databinding.ProWelcomeBinding
import prowelcome.ProWelcomeViewModel

/**
 * fragment_pro_welcome. Slot 2 is the included loading button. Dirty bits: 0x1 loading button,
 * 0x2 view model set, 0x4 full invalidation.
 */
class FragmentProWelcomeBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ProWelcomeBinding(bindingComponent, root, bindings[1] as LinearLayout, bindings[2] as LoadingButtonBinding) {

    companion object {
        private val sIncludes = ViewDataBinding.IncludedLayouts(3).apply {
            // Slot 1 holds the loading_button include at slot 2, and slot 0 is the root.
            setIncludes(1, arrayOf("loading_button"), intArrayOf(2), intArrayOf(R.layout.loading_button))
        }
    }

    /**
     * Declared above init, so it is -1 when init runs invalidateAll, which then sets bit 4.
     */
    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null),
    )

    init {
        root.tag = null
        buttonContainer.tag = null
        setContainedBinding(continueButton)
        setRootTag(root)
        invalidateAll()
    }

    override fun setViewModel(viewModel: ProWelcomeViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        requestRebind()
    }

    /**
     * Declines every id; the view model only comes in through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        continueButton.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        // Pending work in the button counts as pending here.
        return continueButton.hasPendingBindings()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0 || fieldId != 0) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        return true
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        continueButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        if (dirtyFlags and 0x6L != 0L) {
            // Mask 6 means a new view model or a full rebind. The action captures the view model
            // of this pass, and a null view model clears it.
            continueButton.setOnClick(viewModel?.let { { it.onContinueClicked() } })
        }
        // These values are fixed, so they are set only on a full rebind: enabled and not loading.
        if (dirtyFlags and 0x4L != 0L) {
            continueButton.setIsEnabled(true)
            continueButton.setIsLoading(false)
            continueButton.setText(root.resources.getString(R.string.pro_welcome_continue))
            continueButton.setStyle(ButtonStyle.GOLD)
        }
        // Runs the include's pass now so the values set above show in this frame.
        executeBindingsOn(continueButton)
    }
}
