/*
 * Binds one memory card item to a square card, a mask overlay, a text label and an included image
 * binding. setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * reads and clears the bits, picks the card background, mask and text colour from the item's state
 * and content, and then always runs the included image binding's own pass. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to the included binding, so both rebind
 * together.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.core.content.ContextCompat
import app.di.factories.MemoryCardContent
import app.di.factories.MemoryCardItem
import app.di.factories.MemoryCardItem.State as MemoryCardState
import com.belriria.student.feature.dashboard.learning.exercise.memory.SquareLayout
import com.belriria.student.model.learning.exercise.Image

class MemoryCardBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  cardView: SquareLayout,
  imageBinding: ImageWithShimmerBinding,
  maskView: View,
  labelView: TextView
) : MemoryCardBindingBase(bindingComponent, root, cardView, imageBinding, maskView, labelView) {

  /**
   * mapBindings fills four slots: slot 3 holds the included image binding declared in sIncludes,
   * and slots 0 to 2 hold the card, mask and label views.
   */
  private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
    bindingComponent,
    root,
    bindings[0] as SquareLayout,
    bindings[3] as ImageWithShimmerBinding,
    bindings[1] as View,
    bindings[2] as TextView
  )

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

  /**
   * Bit 0x1 is set when the included image binding reports field 0, bit 0x2 by setItem and bit 0x4
   * by invalidateAll.
   */
  private var mDirtyFlags: Long = -1L

  private var item: MemoryCardItem? = null

  init {
    this.cardView.setTag(null)
    setContainedBinding(this.imageBinding)
    this.maskView.setTag(null)
    this.labelView.setTag(null)

    setRootTag(root)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    imageBinding.invalidateAll()
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    // The card still counts as pending while the included binding has work, even when its own
    // flags are clear.
    if (imageBinding.hasPendingBindings()) {
      return true
    }
    return false
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    imageBinding.setLifecycleOwner(lifecycleOwner)
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        return onImageBinding(`object` as ImageWithShimmerBinding?, fieldId)
      }
    }
    return false
  }

  private fun onImageBinding(imageResource: ImageWithShimmerBinding?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean  {
    setItem(variable as MemoryCardItem?)
    return true
  }

  fun setItem(@Nullable item: MemoryCardItem?) {
    this.item = item
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
  }

  override fun executeBindings() {
    var itemState: MemoryCardState? = null
    var itemContent: MemoryCardContent? = null
    var itemContentImage: Image? = null
    var itemContentText: String? = null
    var dirtyFlags = 0L
      synchronized(this) {
        dirtyFlags = mDirtyFlags
        mDirtyFlags = 0
      }
    val memoryCardItem = item
    // Only bits 0x2 and 0x4 reach this block. A change reported by the image binding (0x1) is
    // cleared without rebinding the card views and is handled by the executeBindingsOn call at the
    // end.
    if ((dirtyFlags and 0x6L) != 0L) {



        // read item.state
        itemState = memoryCardItem?.state
        // read item.content
        itemContent = memoryCardItem?.content
        // read item.content.text
        itemContentText = itemContent?.text
    }
    if ((dirtyFlags and 0x6L) != 0L && memoryCardItem != null && itemState != null) {
        // The card views are bound only once an item with a state is set.
        val cardState = itemState!!
        // Example: a CORRECT or INCORRECT card gets the second drawable id, IDLE_SECOND_PART gets
        // the first, and every other state gets the third id.
        val isImageView = when (cardState) {
          MemoryCardState.IDLE_SECOND_PART -> 2131231999
          MemoryCardState.CORRECT,
          MemoryCardState.INCORRECT -> 2131232001
          else -> 2131231996
        }

      this.cardView.let {
        val drawable = it.context.let { ctx ->
        ContextCompat.getDrawable(ctx, isImageView)
      }
      it.background = drawable
    }
        // read item.content.image
        itemContentImage = memoryCardItem!!.content.image
        val maskResForImage = memoryCardItem.state.maskResForImage
      // The image mask is used only when the content has an image URL and the state defines
      // maskResForImage. Otherwise the state's text mask is used, or a fixed id when that is null
      // too; for example, a text-only card ignores maskResForImage.
      this.maskView.setBackgroundResource(
        if (itemContentImage?.url != null && maskResForImage != null) maskResForImage
        else memoryCardItem.state.maskResForText ?: 2131232134
      )
      TextViewBindingAdapter.setText(this.labelView, itemContentText)
      this.labelView.let {
        val color = it.context.let { ctx ->
        ContextCompat.getColor(ctx, cardState.textColorRes)
      }
      it.setTextColor(color)
    }
    }
    // This runs after the card views on every pass, including passes with no item set, so the
    // included image binding is always flushed.
    androidx.databinding.ViewDataBinding.executeBindingsOn(imageBinding)
  }

  companion object {
    private val sIncludes = ViewDataBinding.IncludedLayouts(4).apply {
      setIncludes(0, arrayOf("image_with_shimmer"), intArrayOf(3), intArrayOf(2131558571))
    }

    private val sViewsWithIds: SparseIntArray? = null
  }
}
