/*
 * Binds one level list item to a row: title and subtitle text, colours and drawables that switch
 * on whether the level is locked, a chevron turned 180 degrees for previous-level rows, and a top
 * or bottom margin on the root. setLevel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings clears the bits, derives every value from the item first and then writes
 * all the views in one block. A null level is still bound, using default values.
 */
package app.databinding

import com.belriria.student.BR
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import app.binding.ToggleRowBindingAdapter
import app.lesson3.ListItem.LevelItem
import app.util.DrawableLoader

class ToggleRowBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  chevron: ImageView,
  indicator: ConstraintLayout,
  container: View,
  subtitleText: TextView,
  titleText: TextView,
  boundView0: ConstraintLayout
) : ToggleRowBindingBase(bindingComponent, root, chevron, indicator, container, subtitleText, titleText) {

  /**
   * mapBindings fills six slots. Slot 0 is the root layout, kept as mboundView0 for the margin
   * changes; the other slots are the chevron, indicator, container and the two texts.
   */
  private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
    bindingComponent,
    root,
    bindings[3] as ImageView,
    bindings[1] as ConstraintLayout,
    bindings[2] as View,
    bindings[5] as TextView,
    bindings[4] as TextView,
    bindings[0] as ConstraintLayout
  )

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

  /**
   * Bit 0x1 marks a new level and bit 0x2 a full invalidation; executeBindings acts on either one.
   */
  private var mDirtyFlags: Long = -1L


  private val mboundView0: ConstraintLayout


  private var level: LevelItem? = null

  init {
    this.chevron.setTag(null)
    this.indicator.setTag(null)
    this.container.setTag(null)
    this.subtitleText.setTag(null)
    this.mboundView0 = boundView0.apply {
      setTag(null)
    }

    this.titleText.setTag(null)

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

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean  {
    // Only the level variable (id 36) is bound here; other ids are reported as unsupported.
    if (variableId != BR.item) {
      return false
    }
    setLevel(variable as LevelItem?)
    return true
  }

  fun setLevel(@Nullable level: LevelItem?) {
    this.level = level
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
  }

  override fun executeBindings() {
    var stringValueSubTitle: String? = null
    var levelIsLocked: Boolean = false
    var rotationValue: Float = 0f
    var drawableValue: Drawable? = null
    var viewColorFromResourceMDirtyFlags: Int = 0
    var stringValueTitle: String? = null
    var chevronTintColor: Int = 0
    var titleTextColor: Int = 0
    var dirtyFlags = 0L
    var levelIsPreviousLevelValue: Boolean = false
    var indicatorDrawable: Drawable? = null
      synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
      }
    val level1 = level
    // Example: with no level set, every read keeps its default. The row is then unlocked and not a
    // previous level, with null texts, a chevron at 0 degrees and a bottom margin.
    if ((dirtyFlags and 0x3L) != 0L) {



        if (level1 != null) {
          // read level.isPreviousLevel
          levelIsPreviousLevelValue = level1.isPreviousLevel
          // read level.subTitle
          stringValueSubTitle = level1.subTitle
          // read level.isLocked
          levelIsLocked = level1.isLocked
          // read level.title
          stringValueTitle = level1.title
        }
        if ((dirtyFlags and 0x3L) != 0L) {
          dirtyFlags = dirtyFlags or if (levelIsPreviousLevelValue) 0x20L else 0x10L
        }
        if ((dirtyFlags and 0x3L) != 0L) {
          dirtyFlags = dirtyFlags or if (levelIsLocked) 0x2a88L else 0x1544L
        }
        if (levelIsPreviousLevelValue) {
          rotationValue = 180f
        }

        // The subtitle, title and chevron tint all take the same colour resource for a given lock
        // state: one for locked and another for unlocked.
        viewColorFromResourceMDirtyFlags = if (levelIsLocked) {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.subtitleText, 2131099683)
        } else {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.subtitleText, 2131099699)
        }

        // The indicator and chevron drawables likewise switch between two fixed ids on the lock
        // state.
        indicatorDrawable = DrawableLoader.load(this.indicator.context, if (levelIsLocked) 2131232046 else 2131232047)

        drawableValue = DrawableLoader.load(this.chevron.context, if (levelIsLocked) 2131231716 else 2131231252)

        titleTextColor = if (levelIsLocked) {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, 2131099683)
        } else {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.titleText, 2131099699)
        }

        chevronTintColor = if (levelIsLocked) {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.chevron, 2131099683)
        } else {
          androidx.databinding.ViewDataBinding.getColorFromResource(this.chevron, 2131099699)
        }
    }
    if ((dirtyFlags and 0x3L) != 0L) {
      this.chevron.background = drawableValue

      this.indicator.background = indicatorDrawable

      ToggleRowBindingAdapter.setLocked(this.container, levelIsLocked)

        TextViewBindingAdapter.setText(this.subtitleText, stringValueSubTitle)
      this.subtitleText.setTextColor(viewColorFromResourceMDirtyFlags)
      // This cast needs the root's layout params to be MarginLayoutParams, so the row must sit in
      // a parent that supplies them.
      val mboundView0Lp = this.mboundView0.layoutParams as ViewGroup.MarginLayoutParams
      val dimensionPixelOffset = this.mboundView0.resources.getDimensionPixelOffset(2131165265)
      // Exactly one margin is set. A previous-level row gets the offset above it and none below;
      // any other row gets the offset below and none above.
      mboundView0Lp.topMargin = if (levelIsPreviousLevelValue) dimensionPixelOffset else 0

      mboundView0Lp.bottomMargin = if (!levelIsPreviousLevelValue) dimensionPixelOffset else 0
      // Assigning the params back makes the view request a new layout with the changed margins.
      this.mboundView0.layoutParams = mboundView0Lp

        TextViewBindingAdapter.setText(this.titleText, stringValueTitle)
      this.titleText.setTextColor(titleTextColor)
      val sdkInt = androidx.databinding.ViewDataBinding.getBuildSdkInt()
      // The background tint is applied only from API 21 and the rotation only from API 11, both
      // checked against the build SDK level.
      if (sdkInt >= 21) { this.chevron.setBackgroundTintList(ColorStateList.valueOf(chevronTintColor)) }
      if (sdkInt >= 11) { this.chevron.setRotation(rotationValue) }
    }
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null

    private val sViewsWithIds: SparseIntArray? = null
  }
}
