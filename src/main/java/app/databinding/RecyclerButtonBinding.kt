/*
 * Binds a DebugLessonsViewModel to an action button. The button is enabled only while the view
 * model's selectedItem StateFlow holds a non-null lesson id, and a click calls
 * onStartButtonClicked. setItem and emissions of the flow set dirty bits. executeBindings
 * re-registers the flow, reads its value and updates the button, and it attaches the click
 * listener only on a full invalidate. The list view is mapped by id and only passed to the
 * superclass.
 */
package app.databinding

import com.belriria.student.R

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import com.belriria.student.custom_view.button.CustomButton
import common.TypedLessonId
import kotlinx.coroutines.flow.StateFlow
import debuglessons.DebugLessonsViewModel

class RecyclerButtonBinding private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        objects: Array<Any?>
) : ItemListBinding(bindingComponent, root,
    objects[2] as RecyclerView,
    objects[1] as CustomButton
), ClickCallback.ClickHandler {

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.list, 2)
        }
    }

    /**
     * Bits: 0x1 flow emitted, 0x2 item replaced, 0x4 full invalidate.
     */
    private var mDirtyFlags = -1L
    private val rootLayout: ConstraintLayout
    private val clickCallback: View.OnClickListener

    init {
        rootLayout = objects[0] as ConstraintLayout
        rootLayout.setTag(null)
        actionButton.setTag(null)
        setRootTag(root)
        // Wraps this handler with id 1. It is created before invalidateAll schedules the first
        // pass, which attaches it to the button.
        clickCallback = ClickCallback(this, 1)
        invalidateAll()
    }

    constructor(
            bindingComponent: DataBindingComponent?,
            root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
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
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        if (localFieldId == 0) {
            observable as StateFlow<*>?
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                    return true
                }
            }
        }
        return false
    }

    override fun setItem(item: DebugLessonsViewModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = this.item
        var lessonId: TypedLessonId? = null
        val itemChanged = dirtyFlags and 0x7L
        if (itemChanged != 0L) {
            val lessonIdFlow = item?.selectedItem
            // Slot 0 matches localFieldId 0 in onFieldChange. When the item is replaced,
            // observation moves to the new item's flow.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, lessonIdFlow)
            if (lessonIdFlow != null) {
                lessonId = lessonIdFlow.value
            }
        }
        if (itemChanged != 0L) {
            val actionButton: View = this.actionButton
            // A null item, a null flow or a null value all leave lessonId null and disable the
            // button.
            actionButton.isEnabled = lessonId != null
        }
        if ((dirtyFlags and 0x4L) != 0L) {
            // Attached only on a full invalidate. onClick reads item when the click happens, so
            // later setItem calls need no reattachment.
            this.actionButton.setOnClickListener(clickCallback)
        }
    }

    override fun onClick(id: Int) {
        // With no item set, a click does nothing.
        val item = this.item
        item?.onStartButtonClicked()
    }
}
