/*
 * Binds the offboarding blocker's title, description and two button labels to five StateFlows of
 * the view model, and routes both buttons' clicks back to the model. Clicks go through
 * ClickCallback instances set once in init, and onClick reads the current model at click time, so
 * a later setViewModel needs no new listeners. Each executeBindings pass clears the dirty bits,
 * re-registers all five flows and rewrites every view, whatever bits were set.
 */
package app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.dkt.offboarding.DktOffboardingViewModel
import callback.ClickCallback

/**
 * fragment_dkt_offboarding: the blocker's texts and its two buttons; the log-out button is disabled
 * while the logout runs. Dirty bits: 1-16 the five flows, 32 a new view model, 64 a full rebind.
 */
class FragmentDktOffboardingBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 5), ClickCallback.ClickHandler {

    @JvmField val title: TextView = bindings[1] as TextView
    @JvmField val description: TextView = bindings[2] as TextView
    @JvmField val primaryButton: Button = bindings[3] as Button
    @JvmField val secondaryButton: Button = bindings[4] as Button

    private var viewModel: DktOffboardingViewModel? = null

    private var mDirtyFlags: Long = -1

    init {
        // Clears the layout tags of every mapped view, root included, before setRootTag tags the
        // root.
        for (view in bindings) (view as View).setTag(null)
        setRootTag(root)
        // Ids 1 and 2 match the two branches of onClick: 1 goes to the primary action and any
        // other id to the secondary one.
        primaryButton.setOnClickListener(ClickCallback(this, 1))
        secondaryButton.setOnClickListener(ClickCallback(this, 2))
        invalidateAll()
    }

    /**
     * Five slots, with no includes and no id table.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null)
    )

    fun setViewModel(viewModel: DktOffboardingViewModel?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 32L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 64 }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (fieldId != 0) return false
        // Any local slot with property id 0 counts. For example, a change on slot 4 sets bit 16.
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        // The bits are cleared without being read, so a pass after any change rebinds all five
        // flows and all four views.
        synchronized(this) { mDirtyFlags = 0 }
        val viewModel = viewModel
        val title = viewModel?.title
        val description = viewModel?.description
        val primary = viewModel?.primaryButtonLabel
        val secondary = viewModel?.secondaryButtonLabel
        val isLogoutInProgress = viewModel?.isLogoutInProgress
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, title)
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, description)
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, primary)
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, secondary)
        ViewDataBindingKtx.updateStateFlowRegistration(this, 4, isLogoutInProgress)
        // A null model or flow leaves the text null.
        this.title.text = title?.value
        this.description.text = description?.value
        primaryButton.text = primary?.value
        secondaryButton.text = secondary?.value
        // A null model, flow or value counts as not in progress, so the button stays enabled
        // unless the flow holds true.
        secondaryButton.isEnabled = isLogoutInProgress?.value != true
    }

    override fun onClick(sourceId: Int) {
        // Clicks that arrive before a model is set are dropped.
        val viewModel = viewModel ?: return
        if (sourceId == 1) viewModel.onPrimaryButtonClicked() else viewModel.onSecondaryButtonClicked()
    }
}
