/*
 * Binds a level-name row to a ListItem.LevelDropdownItem: the item's flags set the visibility of
 * the row layout and an included search button, and its level name details are formatted into the
 * level name text. setVariable stores the item, marks it dirty and requests a rebind.
 * executeBindings then reads and clears the dirty bits under the lock and applies the item's
 * values only when a new item or a full invalidation is pending. The included search button
 * binding shares this binding's lifecycle owner, invalidation and pending-binding checks.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.lesson3.ListItem
import adapters.BindingAdapters
import com.belriria.student.model.user.LevelNameDetails

public class LevelNameBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>,
) : LevelNameBindingBase(bindingComponent, root, bindings[2] as ConstraintLayout,
    bindings[4] as SearchButtonBinding, bindings[3] as TextView) {
  /**
   * Bit 1 marks a change of observed field 0, bit 2 a new item and bit 4 a full invalidation; all
   * bits stay set until init calls invalidateAll.
   */
  private var mDirtyFlags: Long = -1L

  private val mboundView0: ConstraintLayout

  private val mboundView1: ConstraintLayout

  init {
    rootLayout.setTag(null)
    mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    mboundView1 = bindings[1] as ConstraintLayout
    mboundView1.setTag(null)
    // Registers the included search button binding as part of this one.
    setContainedBinding(searchButton)
    levelName.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent,
      root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // The variable id is not checked, so any id sets the level model.
    this.levelModel = variable as ListItem.LevelDropdownItem?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    this.notifyPropertyChanged(36)
    requestRebind()
    return true
  }

  public override fun executeBindings(): Unit {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val levelModel: ListItem.LevelDropdownItem? = this.levelModel
    var androidxDatabindingViewDataBindingSafeUnboxLevelModelShowLevelDropdown: Boolean =
        false
    var levelModelLevelNameDetailsDisplayLevel: String? = null
    var levelModelShowSearchIcon: Boolean = false
    var levelModelLevelNameDetails: LevelNameDetails? = null
    // Mask 6 is bits 2 and 4. With a null levelModel the locals keep false and null, so setVisible
    // receives false for both views and the text is cleared.
    if ((dirtyFlags and 6L) != 0L) {
      if (levelModel != null) {
        androidxDatabindingViewDataBindingSafeUnboxLevelModelShowLevelDropdown =
            levelModel.showLevelDropdown
        levelModelLevelNameDetails = levelModel.levelNameDetails
        levelModelShowSearchIcon = levelModel.showSearchIcon
      }
    }
    if ((dirtyFlags and 6L) != 0L) {
      BindingAdapters.setVisible(rootLayout,
          androidxDatabindingViewDataBindingSafeUnboxLevelModelShowLevelDropdown)
      BindingAdapters.setVisible(searchButton.getRoot(), levelModelShowSearchIcon)
      // With a null levelModel or null level name details, the level name is left empty.
      val levelNameDetails: LevelNameDetails? = levelModelLevelNameDetails
      // "<CEFR code> - <display level>", or only the display level when there is no CEFR code
      levelModelLevelNameDetailsDisplayLevel = levelNameDetails?.let { details ->
        details.cefrCode?.let {
          "$it - ${details.displayLevel}"
        }
            ?: details.displayLevel
      }
      // For example, cefrCode "B1" with displayLevel "Intermediate" shows "B1 - Intermediate"; a
      // null result gives the TextView empty text.
      levelName.setText(levelModelLevelNameDetailsDisplayLevel)
    }
    // Runs the search button's own pending bindings in this same pass.
    executeBindingsOn(searchButton)
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (searchButton.hasPendingBindings()) {
      return true
    }
    return false
  }

  public override fun invalidateAll(): Unit {
    synchronized(this) {
            // Setting only bit 4 is enough, because mask 6 contains it.
            mDirtyFlags = 4
    }
    searchButton.invalidateAll()
    requestRebind()
  }

  /**
   * Only field id 0 of local field 0 counts; anything else returns false, so no rebind is
   * scheduled.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return when (localFieldId) {
      0 -> {
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
          }
          true
        } else {
          false
        }
      }
      else -> false
    }
  }

  public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?): Unit {
    super.setLifecycleOwner(lifecycleOwner)
    searchButton.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(6)

    private val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      // The layout tagged with index 1 includes search_button at slot 4; one more view id maps to
      // slot 5, out of the six slots mapBindings fills.
      sIncludes.setIncludes(1, arrayOf("search_button"), intArrayOf(4), intArrayOf(2131558741))
      sViewsWithIds.put(2131362320, 5)
    }
  }
}
