/*
 * Binds one classroom list row from a ClassroomListItem.ClassroomListItemClass: the class name,
 * teacher name, language icon and assignment status, with the status handed to an included
 * assignment-tag binding. Setting the item or invalidating raises bits in mDirtyFlags and requests
 * a rebind. executeBindings takes and clears those bits under the lock, copies the item's fields,
 * writes them to the views, and then runs the included binding's own pass. hasPendingBindings,
 * invalidateAll and setLifecycleOwner each forward to that included binding as well.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import app.assignment.status.AssignmentStatus
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.belriria.student.BR
import com.belriria.student.R
import com.belriria.student.feature.classroom.class_list.ClassroomListItem
import com.belriria.student.model.core.TargetLanguage

class ClassListItemBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ClassListItemBaseBinding(
  bindingComponent,
  root,
  bindings[5] as ItemAssignmentTagBinding,
  bindings[4] as ShapeableImageView,
  bindings[2] as MaterialTextView,
  bindings[3] as MaterialTextView
) {
  /**
   * Pending-work bits: 0x01 means the included tag binding changed, 0x02 means the item was set,
   * and 0x04 means a full refresh. It starts at -1L, so every bit is set until the first pass.
   */
  private var mDirtyFlags: Long = -1L

  private val mboundView0: ConstraintLayout

  private val mboundView1: ConstraintLayout

  /**
   * mapBindings fills a six-slot array from the inflated tree, and the private constructor casts
   * the slots for the base class: slot 5 is the included tag, slot 4 the icon, and slots 2 and 3
   * the two text views.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds)) {
  }

  /**
   * Clearing the tags marks these views as handled, and invalidateAll at the end schedules the
   * first full pass.
   */
  init {
    setContainedBinding(fieldViewModel)
    icon.setTag(null)
    this.mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    this.mboundView1 = bindings[1] as ConstraintLayout
    mboundView1.setTag(null)
    subtitle.setTag(null)
    title.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun hasPendingBindings(): Boolean {
    // Pending while this binding still has dirty bits or the included tag binding has unfinished
    // work of its own.
    synchronized(this) { if (mDirtyFlags != 0L) return true }
    if (fieldViewModel.hasPendingBindings()) return true
    return false
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This assigns the flags rather than OR-ing them, so a full refresh leaves only 0x04, which
      // the 0x06 mask in executeBindings treats like a newly set item.
      mDirtyFlags = 4
    }
    fieldViewModel.invalidateAll()
    requestRebind()
  }

  /**
   * Only field 0, the included tag binding, is watched. A BR._all report marks 0x01 and returns
   * true so a rebind follows; every other id returns false.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as ItemAssignmentTagBinding?
        when (fieldId) {
          BR._all -> {
            synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x01
            }
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Every call stores the value, whatever variableId is, then marks 0x02, notifies observers,
   * requests a rebind and returns true.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Accepts only a ClassroomListItem.ClassroomListItemClass or null; any other type throws ClassCastException
    // here.
    this.classListItem = variable as ClassroomListItem.ClassroomListItemClass?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x02
    }
    notifyPropertyChanged(36)
    requestRebind()
    return true
  }

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      // The flags are read and cleared in one locked step, so a change arriving during the pass
      // sets fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var classListItemSubtitle: String? = null
    var classListItemLanguage: TargetLanguage? = null
    var classListItemState: AssignmentStatus? = null
    var classListItemTitle: String? = null
    val classListItem = classListItem
    // Mask 0x06 covers a new item (0x02) or a full refresh (0x04), so a tag-only change (0x01)
    // skips the view writes. With a null item all four locals stay null: both texts are cleared
    // and the tag receives a null state.
    if (dirtyFlags and 0x06 != 0L) {
      if (classListItem != null) {
        classListItemSubtitle = classListItem.teacherName
        classListItemLanguage = classListItem.targetLanguage
        classListItemState = classListItem.assignmentStatus
        classListItemTitle = classListItem.className
      }
    }
    if (dirtyFlags and 0x06 != 0L) {
      fieldViewModel.setState(classListItemState)
      // A null language leaves the icon that was shown before.
      if (classListItemLanguage != null) icon.setImageResource(classListItemLanguage.selectedIconRes)
      TextViewBindingAdapter.setText(subtitle, classListItemSubtitle)
      TextViewBindingAdapter.setText(title, classListItemTitle)
    }
    // The included binding runs its own pass here, so the state set above reaches its views in
    // this same pass.
    executeBindingsOn(fieldViewModel)
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    fieldViewModel.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    /**
     * This has six slots. Slot 1, the inner ConstraintLayout, includes the item_assignment_tag
     * layout, and that binding is stored in slot 5.
     */
    private val sIncludes = ViewDataBinding.IncludedLayouts(6)

    private val sViewsWithIds: SparseIntArray?

    init {
      sIncludes.setIncludes(
        1,
        arrayOf("item_assignment_tag"),
        intArrayOf(5),
        intArrayOf(R.layout.item_assignment_tag)
      )
      // No views are registered by id here, so only tagged views get slots.
      sViewsWithIds = null
    }
  }
}
