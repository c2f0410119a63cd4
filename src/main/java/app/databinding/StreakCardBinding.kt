/*
 * Binds the streak calendar sheet to a StreakCalendarContract. Setting viewModel marks bit 0x4 and
 * requests a rebind. executeBindings then registers the contract's two StateFlows in observable
 * slots 0 and 1, shows each page button only while its flow holds true, and attaches click
 * listeners on a full rebind. Later emissions of either flow arrive through onFieldChange, which
 * marks only that flow's bit, so only its button is updated. Clicks come back through onClick and
 * are forwarded to the contract if one is set.
 */
package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import app.streak.calendar.StreakCalendarContract
import callback.ClickCallback

/**
 * Binds the streak calendar sheet: the page buttons show only while their page exists, and the
 * three buttons call the view model.
 */
class StreakCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : StreakCardBindingBase(
    bindingComponent,
    root,
    bindings[1] as View,
    bindings[2] as View,
    bindings[3] as RecyclerView,
    bindings[4] as View,
), ClickCallback.ClickHandler {

    /**
     * Dirty bits: 0x1 the older-page flow, 0x2 the newer-page flow, 0x4 the view model, 0x8 full
     * rebind.
     */
    private var mDirtyFlags = -1L

    /**
     * Marks only bit 0x4, which executeBindings maps to both flow blocks but not to listener
     * setup.
     */
    override var viewModel: StreakCalendarContract? = null
        set(value) {
            field = value
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
            requestRebind()
        }

    /**
     * mapBindings fills five slots: 0 is the root, and 1 to 4 are the close button, older-page
     * button, list and newer-page button that the primary constructor passes to the base.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null),
    )

    init {
        (bindings[0] as View).setTag(null)
        closeButton.setTag(null)
        olderPageButton.setTag(null)
        streakRecyclerView.setTag(null)
        newerPageButton.setTag(null)
        setRootTag(root)
        // Replaces the initial -1 with 0x8, so the first pass runs every block, listeners
        // included.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Every variable id is treated as the view model. A value of another type throws
        // ClassCastException.
        viewModel = variable as StreakCalendarContract?
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Maps the slot to its bit: slot 0 (the older-page flow) gives 0x1 and slot 1 gives 0x2.
        // Returning true asks for a rebind.
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        // 0xD covers 0x1, 0x4 and 0x8: the older-page flow changed, the view model changed, or a
        // full rebind. For example, flags 0x2 skip this block and run only the next one.
        if (dirtyFlags and 0xDL != 0L) {
            val olderPage = viewModel?.isCalendarVisible
            // Registering in slot 0 replaces any earlier flow's observer, so a replaced view model
            // stops updating this button. With a null view model the flow is null and the button
            // is hidden.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, olderPage)
            // INVISIBLE rather than GONE keeps the button's layout space.
            olderPageButton.visibility = if (olderPage?.value == true) View.VISIBLE else View.INVISIBLE
        }
        // 0xE covers 0x2, 0x4 and 0x8. This is the newer-page counterpart of the block above,
        // registered in slot 1.
        if (dirtyFlags and 0xEL != 0L) {
            val newerPage = viewModel?.isStreakFrozen
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, newerPage)
            newerPageButton.visibility = if (newerPage?.value == true) View.VISIBLE else View.INVISIBLE
        }
        // The listeners do not depend on the view model, which onClick reads at click time, so
        // they are attached only on a full rebind.
        if (dirtyFlags and 0x8L != 0L) {
            closeButton.setOnClickListener(ClickCallback(this, 1))
            olderPageButton.setOnClickListener(ClickCallback(this, 2))
            newerPageButton.setOnClickListener(ClickCallback(this, 3))
        }
    }

    override fun onClick(sourceId: Int) {
        // With no view model set, clicks are ignored, as are ids other than 1, 2 and 3.
        val viewModel = viewModel ?: return
        when (sourceId) {
            1 -> viewModel.close()
            // showStreakInfo steps to the older page, animateCalendar to the newer one.
            2 -> viewModel.showStreakInfo()
            3 -> viewModel.animateCalendar()
        }
    }
}
