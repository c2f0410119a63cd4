/*
 * Binds a ProgressModel.ProgressItem to a single title TextView, setting its text and a top margin
 * chosen by hasExpandable. The setter sets bit 1 and invalidateAll sets bit 2. executeBindings
 * clears the flags under the lock and applies the result when either bit is set.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import progress.ProgressModel

class ProgressItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>) :
    SingleTextBinding2(bindingComponent, root, os[0] as TextView) {

    private var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds))

    init {
        titleView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }

    /**
     * Every variable id is accepted and the value is cast, so anything other than a ProgressItem
     * or null throws ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        setProgressModel(variable as ProgressModel.ProgressItem?)
        return true
    }

    override fun setProgressModel(progressModel: ProgressModel.ProgressItem?) {
        this.progressModel = progressModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(36)
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val item = progressModel
        val changed = dirtyFlags and 3L
        val titleResId: Int
        val useSecondaryMargin: Boolean
        // A null item falls back to resource id 0 and no expandable part.
        if (changed != 0L && item != null) {
            titleResId = item.titleResId
            useSecondaryMargin = item.hasExpandable
        } else {
            titleResId = 0
            useSecondaryMargin = false
        }
        // Unlike the item check above, this also runs for a null item: the text is cleared and the
        // margin is taken from the non-expandable dimension.
        if (changed != 0L) {
            // Resource id 0 clears the text instead of being looked up.
            if (titleResId != 0) titleView.setText(titleResId) else titleView.text = null
            // The cast requires the parent layout to supply MarginLayoutParams. Assigning them
            // back to the view applies the new margin.
            val params = titleView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = titleView.resources.getDimensionPixelSize(if (useSecondaryMargin) 2131165415 else 2131165414)
            titleView.layoutParams = params
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }
}
