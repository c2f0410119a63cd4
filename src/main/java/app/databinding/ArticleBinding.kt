/*
 * Binds a ProgressState item onto a scroll view that holds a title, a description, a shimmer
 * container and a footer. setItem ORs bit 0x1 into mDirtyFlags and invalidateAll sets 0x2; both
 * call for a rebind. executeBindings takes the flags and clears them under the lock, then redraws
 * every view when either bit is set. A non-blank title or content goes through toSpanned and blank
 * text is shown raw. A null or blank title also sets a background and drives the shimmer.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.notification.ProgressState
import ui.text.toSpanned
import adapters.BindingAdapters
import com.belriria.student.R

class ArticleBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ActionBinding(bindingComponent, root,
    bindings[5] as ConstraintLayout,
    bindings[4] as TextView,
    bindings[3] as TextView,
    bindings[2] as ShimmerFrameLayout,
    bindings[1] as TextView) {

  /**
   * The init block overwrites this with 0x2 through invalidateAll, so the first pass binds every
   * view.
   */
  private var mDirtyFlags: Long = -1L
  private val mboundView0: ScrollView

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

  init {
    mboundView0 = bindings[0] as ScrollView
    mboundView0.setTag(null)
    this.descriptionView.setTag(null)
    this.titleView.setTag(null)
    this.shimmerView.setTag(null)
    this.footerView.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This assigns instead of ORing because 0x2 alone passes the 0x3 mask in executeBindings and
      // so redraws everything.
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
    // The variableId is not checked: any value is cast to ProgressState, and a value of another
    // type throws ClassCastException.
    setItem(variable as ProgressState?)
    return true
  }

  override fun setItem(Item: ProgressState?) {
    this.item = Item
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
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
    var itemTitle: String? = null
    var itemFooterVisible: Boolean = false
    var itemContent: String? = null
    val item: ProgressState? = this.item

    // With a null item the locals stay null and false, so both texts are cleared and setVisible
    // gets false for the footer.
    if ((dirtyFlags and 0x3L) != 0L && item != null) {
      itemTitle = item.title
      itemFooterVisible = item.isFooterVisible
      itemContent = item.content
    }
    if ((dirtyFlags and 0x3L) != 0L) {
      // blank text is shown as it is, other text is converted from HTML
      val textToSpanned: CharSequence? = if (itemContent == null || itemContent.isBlank()) {
        itemContent
      } else {
        itemContent.toSpanned()
      }
      this.descriptionView.setText(textToSpanned)

      this.titleView.setText(if (itemTitle != null && itemTitle.isBlank()) {
        itemTitle
      } else if (itemTitle != null) {
        itemTitle.toSpanned()
      } else {
        null
      })
      // The background drawable is set for a null or blank title and removed for real text; for
      // example, title "" gets the drawable and starts the shimmer.
      this.titleView.setBackground(if (itemTitle == null || itemTitle.isBlank()) {
        androidx.core.content.ContextCompat.getDrawable(this.titleView.getContext(), 2131232153)
      } else {
        null
      })

      // A null title leaves the shimmer in whatever state it already had.
      if (itemTitle != null) {
        if (itemTitle.isBlank()) {
          this.shimmerView.startShimmer()
        } else if (!itemTitle.isBlank()) {
          this.shimmerView.stopShimmer()
        }
      }
      // Only a present item with a null title hides the shimmer; a null item keeps it visible.
      this.shimmerView.setVisibility(if (item != null && item.title == null) View.GONE else View.VISIBLE)
      BindingAdapters.setVisible(this.footerView, itemFooterVisible)
    }
  }
  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null
    /**
     * footerView goes to slot 5, which the primary constructor casts to ConstraintLayout and
     * passes first to the base class.
     */
    private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
      put(R.id.footerView, 5)
    }
  }
}
