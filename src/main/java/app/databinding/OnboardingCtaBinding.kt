/*
 * Concrete binding for the onboarding call-to-action row. The secondary constructor maps a single
 * slot, the title, and init clears its tag, sets the root tag and queues a full first bind.
 * setVariable stores the value as the item and marks bit 1. executeBindings takes and clears the
 * dirty bits under the lock, then chooses the title string.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.belriria.student.R
import onboarding.OnboardingCtaLesson
import onboarding.RendaToEvent

/** item_onboarding_cta: the call to action under a page's choices (the first lesson, or back). Dirty bits: 1 the item, 2 a full rebind. */
class OnboardingCtaBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val title: TextView = bindings[0] as TextView

    private var item: RendaToEvent? = null

    private var mDirtyFlags: Long = -1

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must stay
     * below title and mDirtyFlags; otherwise title would still be unset, and the -1 initializer
     * would overwrite the 2 set by invalidateAll.
     */
    init {
        title.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null)
    )

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // A non-null value that is not a RendaToEvent makes this cast throw ClassCastException.
        item = variable as RendaToEvent?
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
        // A null item skips the write, so the title keeps its previous text. For example,
        // OnboardingCtaLesson shows onboarding_cta_lesson, and any other RendaToEvent shows
        // onboarding_cta_back.
        if (dirtyFlags and 3L != 0L && item != null) {
            title.setText(if (item == OnboardingCtaLesson) R.string.onboarding_cta_lesson else R.string.onboarding_cta_back)
        }
    }
}
