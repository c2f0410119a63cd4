/*
 * Binds a counter row: a text view shows either the current value or the maximum, depending on an
 * enabled flag, beside an included image-with-shimmer binding and an animation view. The three
 * setters each store a nullable input, OR their own dirty bit, notify property observers and
 * request a rebind. executeBindings takes and clears the bits under the lock and recomputes the
 * text when any input or a full invalidation is pending. Null inputs are unboxed with safeUnbox,
 * so a null flag counts as false and a null maximum as 0.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView

public class LottieCounterBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>,
) : LottieCounterBindingBase(bindingComponent, root, bindings[0] as ConstraintLayout,
    bindings[1] as TextView, bindings[2] as ImageWithShimmerBinding,
    bindings[3] as LottieAnimationView) {
  /**
   * Bit 1 marks observed field 0, bit 2 enabled, bit 4 value, bit 8 maxValue and bit 16 a full
   * invalidation; all bits stay set until init calls invalidateAll.
   */
  private var mDirtyFlags: Long = -1L

  init {
    rootLayout.setTag(null)
    countText.setTag(null)
    setContainedBinding(imageWithShimmer)
    setRootTag(root)
    invalidateAll()
  }

  public constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent,
      root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

  /**
   * No variable is accepted by id, so callers must use the typed setters.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    return false
  }

  /**
   * Bit 8 lies in mask 0x1e, so the next pass rewrites the count text.
   */
  public override fun setMaxValue(MaxValue: Int?) {
    this.maxValue = MaxValue
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    this.notifyPropertyChanged(12)
    requestRebind()
  }

  public override fun setValue(Value: Int?) {
    this.value = Value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    this.notifyPropertyChanged(37)
    requestRebind()
  }

  public override fun setEnabled(Enabled: Boolean?) {
    this.enabled = Enabled
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    this.notifyPropertyChanged(57)
    requestRebind()
  }

  public override fun executeBindings(): Unit {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var androidxDatabindingViewDataBindingSafeUnboxEnabled: Boolean = false
    val enabled: Boolean? = this.enabled
    val value: Int? = this.value
    val maxValue: Int? = this.maxValue
    var androidxDatabindingViewDataBindingSafeUnboxMaxValue: Int = 0
    // Mask 0x1e covers bits 2, 4, 8 and 16, so any setter or invalidateAll recomputes the text.
    // value is not unboxed, because the null check below falls back to the maximum instead.
    if ((dirtyFlags and 0x1eL) != 0L) {
      androidxDatabindingViewDataBindingSafeUnboxEnabled = safeUnbox(enabled)
      androidxDatabindingViewDataBindingSafeUnboxMaxValue = safeUnbox(maxValue)
    }
    // Worked cases: enabled true, value 3 and maxValue 10 give "3"; enabled false or null gives
    // "10"; enabled true with both value and maxValue null gives "0".
    if ((dirtyFlags and 0x1eL) != 0L) {
      // Shows the current value when enabled and set, otherwise the maximum
      countText.setText((if (androidxDatabindingViewDataBindingSafeUnboxEnabled && value != null)
          value else androidxDatabindingViewDataBindingSafeUnboxMaxValue).toString())
    }
    // Runs the included image binding's pending bindings in the same pass.
    executeBindingsOn(imageWithShimmer)
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (imageWithShimmer.hasPendingBindings()) {
      return true
    }
    return false
  }

  public override fun invalidateAll(): Unit {
    synchronized(this) {
            // Setting only bit 16 is enough, because it lies in mask 0x1e.
            mDirtyFlags = 16
    }
    imageWithShimmer.invalidateAll()
    requestRebind()
  }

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
    imageWithShimmer.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)

    private val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      // Layout 0 includes image_with_shimmer at slot 2, which the constructor casts to
      // ImageWithShimmerBinding; the ids below map views to slots 3 and 4, and slot 3 becomes the
      // LottieAnimationView.
      sIncludes.setIncludes(0, arrayOf("image_with_shimmer"), intArrayOf(2),
          intArrayOf(2131558571))
      sViewsWithIds.put(2131362937, 3)
      sViewsWithIds.put(2131362596, 4)
    }
  }
}
