/*
 * Drives a styled button: a frame with a label, a shimmer layer and a Lottie animation. Five
 * setters each set their own dirty bit: setIsEnabled 0x1, setIsLoading 0x2, setText 0x4, setStyle
 * 0x8 and setOnClick 0x10. invalidateAll sets 0x20. executeBindings checks each group of views
 * against its own bit ORed with 0x20, so a full reset redraws everything while a single setter
 * touches only its own views. Clicks on the frame go through mCallback40 to onClick, which runs
 * the stored onRetry lambda.
 */
package app.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import button.ButtonStyle
import callback.ClickCallback
import adapters.BindingAdapters
import app.util.ImagePlaceholderLoader
import app.util.ViewTintUtils

class StyledButtonBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : LoadingButtonBinding(bindingComponent, root,
    bindings[1] as TextView,
    bindings[3] as ShimmerFrameLayout,
    bindings[2] as LottieAnimationView), ClickCallback.ClickHandler  {

  private var mDirtyFlags: Long = -1L
  private val mboundView0: FrameLayout
  private val mCallback40: View.OnClickListener

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

  init {
    this.labelView.setTag(null)
    this.shimmerView.setTag(null)
    this.lottieView.setTag(null)
    mboundView0 = bindings[0] as FrameLayout
    mboundView0.setTag(null)
    setRootTag(root)
    // Built with this binding as the handler and source id 1.
    mCallback40 = ClickCallback(this, 1)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L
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
    // Returns false for every id; values come in only through the typed setters below.
    return false
  }

  override fun setIsEnabled(value: Boolean?) {
    // Stored in selected, which executeBindings uses to enable or disable the label and the frame.
    this.selected = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(26)
    super.requestRebind()
  }

  override fun setIsLoading(value: Boolean?) {
    // Stored in enabled; in executeBindings a true value shows the Lottie view and makes the frame
    // unclickable.
    this.enabled = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(27)
    super.requestRebind()
  }

  override fun setText(value: String?) {
    this.title = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    notifyPropertyChanged(29)
    super.requestRebind()
  }

  override fun setOnClick(value: Function0<Unit>?) {
    // onClick reads this lambda only when a click happens, so no view needs rebinding for it, and
    // no block in executeBindings tests 0x10.
    this.onRetry = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10L
    }
    notifyPropertyChanged(39)
    super.requestRebind()
  }

  override fun setStyle(value: ButtonStyle?) {
    this.style = value
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(61)
    super.requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  override fun onClick(sourceId: Int)  {
    // localize variables for thread safety
    val onRetry: Function0<Unit>? = this.onRetry
    // With a null lambda the click does nothing.
    if (onRetry != null) {
      onRetry.invoke()
    }
  }
  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val selected: Boolean? = this.selected
    val isEnabled: Boolean? = this.enabled
    val title: String? = this.title
    val style: ButtonStyle? = this.style
    var styleGOLD: Boolean = false
    var invEnabledEnabled: Boolean = false
    var value: Boolean = false
    var enabledValue: Boolean = false
    var shimmerVisibility: Int = View.VISIBLE

    if ((dirtyFlags and 0x21L) != 0L) {
      // safeUnbox turns a null into false, so if setIsEnabled was never called the label and frame
      // end up disabled.
      value = ViewDataBinding.safeUnbox(selected)
    }

    if ((dirtyFlags and 0x22L) != 0L) {
      enabledValue = ViewDataBinding.safeUnbox(isEnabled)
      invEnabledEnabled = !enabledValue
    }

    if ((dirtyFlags and 0x28L) != 0L) {
        styleGOLD = style == ButtonStyle.GOLD
        if((dirtyFlags and 0x28L) != 0L) {
            if(styleGOLD) {
                        dirtyFlags = dirtyFlags or 0x80L
            }
            else {
                        dirtyFlags = dirtyFlags or 0x40L
            }
        }
        // the shimmer is only shown for the gold style
        if (!styleGOLD) {
            shimmerVisibility = View.GONE
        }
    }
    if ((dirtyFlags and 0x28L) != 0L) {
      // A null style makes this throw, and 0x20 from invalidateAll also reaches this point, so a
      // style must be set before the first pass runs.
      val buttonStyle: ButtonStyle = style!!

      val labelContext: Context = this.labelView.getContext()
      val textColorResId: Int = when (buttonStyle) {
        ButtonStyle.PRIMARY -> 2131100643
        ButtonStyle.SECONDARY -> 2131100694
        ButtonStyle.GOLD -> 2131099812
        ButtonStyle.TERTIARY -> 2131099858
        ButtonStyle.SMALL -> 2131099839
      }
      this.labelView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(labelContext, textColorResId))
      this.shimmerView.setVisibility(shimmerVisibility)
      ImagePlaceholderLoader.setPlaceholder(this.shimmerView, styleGOLD)
      ViewTintUtils.applyStyleTint(this.lottieView, buttonStyle)

      val backgroundContext: Context = this.mboundView0.getContext()
      val backgroundResId: Int = when (buttonStyle) {
        ButtonStyle.PRIMARY -> 2131232090
        // SECONDARY and TERTIARY share one background, while each style has its own text colour.
        ButtonStyle.SECONDARY, ButtonStyle.TERTIARY -> 2131232114
        ButtonStyle.GOLD -> 2131231179
        ButtonStyle.SMALL -> 2131231223
      }
      this.mboundView0.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundContext, backgroundResId))

      // Only SMALL has its own height; every other style shares one dimension.
      val heightResId: Int = when (buttonStyle) {
        ButtonStyle.SMALL -> 2131165391
        else -> 2131165416
      }
      val layoutParams: ViewGroup.LayoutParams = this.mboundView0.getLayoutParams()
      // getDimensionPixelSize returns whole pixels, rounding the resource value.
      layoutParams.height = this.mboundView0.getContext().getResources().getDimensionPixelSize(heightResId)
      this.mboundView0.setLayoutParams(layoutParams)
    }
    if ((dirtyFlags and 0x21L) != 0L) {
      this.labelView.setEnabled(value)
      this.mboundView0.setEnabled(value)
    }
    if ((dirtyFlags and 0x24L) != 0L) {
      TextViewBindingAdapter.setText(this.labelView, title)
    }
    if ((dirtyFlags and 0x22L) != 0L) {
      BindingAdapters.setEnabledAlpha(this.labelView, invEnabledEnabled)
      BindingAdapters.setVisible(this.lottieView, enabledValue)
      // setOnClickListener makes the view clickable, so setClickable must come after it for the
      // loading state to hold; loading true leaves the frame unclickable.
      this.mboundView0.setOnClickListener(mCallback40)
      this.mboundView0.setClickable(invEnabledEnabled)
    }
  }
  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null
    private val sViewsWithIds: SparseIntArray? = null
  }
}
