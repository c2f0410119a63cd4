/*
 * Binds a ClickAction callback to a layout whose only bound view is a divider, and colors the
 * divider from the callback's type. setCallback stores the value, sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the dirty bits under the lock, and it paints only
 * when one of its mask bits is set. invalidateAll runs at the end of construction, so the first
 * pass always paints the divider.
 */
package app.databinding

import com.belriria.student.BR
import settings.ClickAction
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat

class ColorViewBinding private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        objects: Array<Any?>
) : DividerBinding(bindingComponent, root,
    objects[1] as View
) {

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    /**
     * Bit 0x1 marks the callback as changed and 0x2 marks a full invalidation. The field starts at
     * -1 (all bits set) until invalidateAll in init narrows it to 0x2.
     */
    private var mDirtyFlags = -1L
    private val rootLayout: ConstraintLayout

    /**
     * Clears the view tags that mapBindings used to find views, then registers the root and
     * schedules the first binding pass.
     */
    init {
        divider.setTag(null)
        rootLayout = objects[0] as ConstraintLayout
        rootLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    constructor(
            bindingComponent: DataBindingComponent?,
            root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only the callback variable is taken; other ids are reported as not handled.
        if (variableId == BR.item) {
            setCallback(variable as ClickAction?)
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Zero means every change has been applied by executeBindings.
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x2, which the 0x3 mask
            // in executeBindings still covers.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setCallback(callback: ClickAction?) {
        this.callback = callback
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Flags are copied and reset under the same lock the setters use. A change that arrives
        // during this pass sets a fresh bit and its own rebind request, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val callback = this.callback
        // The 0x3 mask covers both the callback bit and the invalidate bit. For example, after
        // setCallback alone dirtyFlags is 0x1, and 0x1 and 0x3 is nonzero.
        val callbackChanged = dirtyFlags and 0x3L
        // A null callback or null type gives 0, which leaves the divider transparent.
        val callbackColor = if (callbackChanged != 0L) {
            val type = callback?.type
            type?.color ?: 0
        } else {
            0
        }
        if (callbackChanged != 0L) {
            val divider = this.divider
            // callbackColor is a color resource id, resolved through ContextCompat against the
            // divider's context. A 0 is passed straight through as a transparent color.
            divider.setBackgroundColor(if (callbackColor != 0) ContextCompat.getColor(divider.context, callbackColor) else 0)
        }
    }
}
