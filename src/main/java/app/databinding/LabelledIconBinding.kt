/*
 * Binds one nullable item model to an icon image, a tinted container and a text label through the
 * data binding rebind cycle. setModel or invalidateAll set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the object's lock and pushes the
 * model's drawable, tint, text colour and text onto those three views. hasPendingBindings reports
 * whether any bit is still waiting, and onFieldChange ignores every observable change, so the
 * views update only through setModel or invalidateAll.
 */
package app.databinding

import com.belriria.student.BR
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import app.overlay.setBackgroundTintFromColor
import app.userprogress.LabelledItemModel

class LabelledIconBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  iconView: ImageView,
  container: ConstraintLayout,
  labelView: TextView
) : LabelledIconBindingBase(bindingComponent, root, iconView, container, labelView) {

  private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
    bindingComponent,
    root,
    bindings[1] as ImageView,
    bindings[0] as ConstraintLayout,
    bindings[2] as TextView
  )

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds))

  /**
   * Bit 0x1 marks a new model and bit 0x2 a full invalidation; the -1 start value is replaced by
   * 0x2 as soon as init calls invalidateAll.
   */
  private var mDirtyFlags: Long = -1L

  private var model: LabelledItemModel? = null

  init {
    this.iconView.setTag(null)
    this.container.setTag(null)
    this.labelView.setTag(null)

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
    // Only the model variable id (36) is handled; other ids are left to other bindings.
    if (variableId != BR.item) {
      return false
    }
    setModel(variable as LabelledItemModel?)
    return true
  }

  fun setModel(@Nullable model: LabelledItemModel?) {
    this.model = model
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
  }

  override fun executeBindings() {
    var modelText: String? = null
    var dirtyFlags = 0L
      // Reading and zeroing the flags in one locked step means a setModel that runs during this
      // pass keeps its bit for the next pass rather than losing it; setModel stores the model
      // before setting its bit, so a taken bit always matches the model read below.
      synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
      }
    val labelledItemModel = model
    if ((dirtyFlags and 0x3L) != 0L) {



        // read model.text
        modelText = labelledItemModel?.text
    }
    if ((dirtyFlags and 0x3L) != 0L && labelledItemModel != null) {
        // Bindings that need the model are skipped while no model is set.
        val itemModel = labelledItemModel

        val iconViewContext = iconView.context
        val modelIconResDrawable = ContextCompat.getDrawable(iconViewContext, itemModel.iconRes)

        // A null drawable leaves the icon's previous background in place.
        if (modelIconResDrawable != null) {
          iconView.background = modelIconResDrawable
        }

        this.container.setBackgroundTintFromColor(itemModel.tintColor)

        this.labelView.setTextColor(ContextCompat.getColor(labelView.context, itemModel.textColorRes))

        // The text was read above under the same 0x3 condition, so it is the current model's text,
        // which may be null.
        TextViewBindingAdapter.setText(this.labelView, modelText)
    }
  }

  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null

    private val sViewsWithIds: SparseIntArray? = null
  }
}
