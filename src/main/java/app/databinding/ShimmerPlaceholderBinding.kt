/*
 * Sizes a placeholder bar inside a shimmer frame from the size of a HelpListItem.Placeholder.
 * setVariable ORs 0x1 and invalidateAll sets 0x2. When the item has a size, executeBindings sets
 * the width of mboundView1 to one of three dimension resources.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.belriria.student.feature.dashboard.learning.chatbot.HelpListItem
import chat.PlaceholderSize

class ShimmerPlaceholderBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ShimmerPlaceholderBindingBase(bindingComponent, root, 0) {

  private var mDirtyFlags: Long = -1L
  private val mboundView0: ShimmerFrameLayout
  private val mboundView1: View

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

  init {
    mboundView0 = bindings[0] as ShimmerFrameLayout
    mboundView0.setTag(null)
    mboundView1 = bindings[1] as View
    mboundView1.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    // The variableId is not checked; any value is cast to HelpListItem.Placeholder.
    this.item = variable as HelpListItem.Placeholder?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
    return true
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var itemSize: PlaceholderSize? = null
    val item: HelpListItem.Placeholder? = this.item

    // A null item leaves itemSize null, so the block below is skipped and the bar keeps its
    // previous width instead of being reset.
    if ((dirtyFlags and 0x3L) != 0L && item != null) {
      itemSize = item.size
    }
    if ((dirtyFlags and 0x3L) != 0L && itemSize != null) {
      // Runs only when a bit is set and the item gave a size.
      val size: PlaceholderSize = itemSize
      val layoutParams: ViewGroup.LayoutParams = this.mboundView1.getLayoutParams()
      // the placeholder width follows the chat item size
      val dimension: Float = when (size) {
        PlaceholderSize.SMALL -> this.mboundView1.getResources().getDimension(2131165394)
        PlaceholderSize.MEDIUM -> this.mboundView1.getResources().getDimension(2131165393)
        PlaceholderSize.LARGE -> this.mboundView1.getResources().getDimension(2131165392)
      }
      // getDimension returns a float in pixels, and toInt cuts off the fraction, so 120.75 becomes
      // 120.
      layoutParams.width = dimension.toInt()
      // The changed params are set back so that the view is laid out again at the new width.
      this.mboundView1.setLayoutParams(layoutParams)
    }
  }
  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null
    private val sViewsWithIds: SparseIntArray? = null
  }
}
