/*
 * Shows a questionnaire page's question by setting a TextView from the bound StepItem's title
 * resource. Property initializers run first, so the init block sees the mapped view and the -1
 * flags before invalidateAll sets them to 2. setVariable stores the item and marks bit 1 without
 * notifying property listeners. executeBindings sets the title only when a bit was set and an item
 * is present.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import onboarding.StepItem

/** item_onboarding_header: a questionnaire page's question. Dirty bits: 1 the item, 2 a full rebind. */
class ItemOnboardingHeaderBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val title: TextView = bindings[0] as TextView

    private var item: StepItem? = null

    private var mDirtyFlags: Long = -1

    init {
        title.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null)
    )

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Casting to StepItem? lets null through but throws ClassCastException for any other type.
        item = variable as StepItem?
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        requestRebind()
        return true
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2 }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = item
        if (dirtyFlags and 3L != 0L && item != null) {
            title.setText(item.titleResId)
        }
    }
}
