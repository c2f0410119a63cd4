/*
 * Binds the login button's four variables onto its root FrameLayout. Each setter stores its value
 * in the base's field, sets that variable's dirty bit and requests a rebind. executeBindings then
 * applies the enabled state, half alpha while loading, and the selected state for the primary
 * style. Clicks go through one ClickCallback to onClick, which reads loading and action at that
 * moment. Only the root frame receives these values and the listener; the label view is just
 * mapped.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import button.DktButtonStyle
import callback.ClickCallback

class AuthenticationButtonBinding2 private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : AuthenticationButtonBinding(bindingComponent, root, bindings[1] as TextView), ClickCallback.ClickHandler {

  /**
   * Dirty bits: 0x1 enabled, 0x2 loading, 0x4 style, 0x8 action, 0x10 full rebind.
   */
  private var mDirtyFlags: Long = -1L
  private val mboundView0: FrameLayout
  private val mCallback1: View.OnClickListener

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

  /**
   * Runs after the primary constructor has handed bindings[1] to the base as labelView, so that
   * field is already set here.
   */
  init {
    this.labelView.setTag(null)
    mboundView0 = bindings[0] as FrameLayout
    mboundView0.setTag(null)
    setRootTag(root)
    // Source id 1 is the only callback, so onClick does not check sourceId.
    mCallback1 = ClickCallback(this, 1)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      // Overwrites the -1 start value with the full bit 0x10 alone, which matches every group in
      // executeBindings.
      mDirtyFlags = 0x10L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    // There are no contained bindings, so only this binding's own mask counts.
    return false
  }

  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    return false
  }

  override fun setIsEnabled(value: Boolean?) {
    this.enabled = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    super.requestRebind()
  }

  override fun setIsLoading(value: Boolean?) {
    this.loading = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    super.requestRebind()
  }

  override fun setStyle(value: DktButtonStyle?) {
    this.style = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    super.requestRebind()
  }

  /**
   * The click reads the action when it fires, so a new one takes effect without a rebind.
   */
  override fun setAction(value: Function0<*>?) {
    this.action = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    super.requestRebind()
  }

  override fun onClick(sourceId: Int) {
    // A loading button takes no clicks.
    if (loading != true) {
      // If no action has been set, or it is null, the click does nothing.
      action?.invoke()
    }
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  override fun executeBindings() {
    val dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    // For example, setIsEnabled(null) sets bit 0x1 and leaves the frame disabled, since only true
    // enables it.
    if (dirtyFlags and 0x11L != 0L) {
      // Whether it is shown is the host layout's to decide.
      mboundView0.isEnabled = enabled == true
    }
    if (dirtyFlags and 0x12L != 0L) {
      // Null counts as not loading, which gives full alpha.
      mboundView0.alpha = if (loading == true) 0.5f else 1f
    }
    // A null or DKT_SECONDARY style leaves the frame unselected.
    if (dirtyFlags and 0x14L != 0L) {
      // The primary style is the filled button, the secondary the outlined one.
      mboundView0.isSelected = style == DktButtonStyle.DKT_PRIMARY
    }
    // Only a full pass sets the listener; bit 0x8 alone causes no view change here.
    if (dirtyFlags and 0x10L != 0L) {
      mboundView0.setOnClickListener(mCallback1)
    }
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null
    private val sViewsWithIds: SparseIntArray? = null
  }
}
