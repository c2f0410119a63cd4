/*
 * Binds a PaywallPackage to a layout that holds a badge, a price text, two images and an included
 * package layout named packageItem. The dirty bits are 0x1 when packageItem reports that all its
 * fields changed, 0x2 when the view model is set and 0x4 from invalidateAll. The view pass runs on
 * 0x6, then always ends with executeBindingsOn(packageItem), so the child is refreshed after it
 * gets the same view model. invalidateAll, hasPendingBindings and setLifecycleOwner also go to
 * packageItem, so the pair acts as one binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import adapters.BindingAdapters
import paywall.PaywallPackage

class PaywallBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : TitleSubtitleBinding(bindingComponent, root,
    bindings[1] as TextView,
    bindings[4] as TextView,
    bindings[5] as ItemPaywallPackageBinding) {

  private var mDirtyFlags: Long = -1L
  private val mboundView0: ConstraintLayout
  private val mboundView2: ImageView
  private val mboundView3: ImageView

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

  init {
    this.badgeView.setTag(null)
    this.priceView.setTag(null)
    mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    mboundView2 = bindings[2] as ImageView
    mboundView2.setTag(null)
    mboundView3 = bindings[3] as ImageView
    mboundView3.setTag(null)
    // Sets this binding as the container of packageItem, so rebind requests from the child go
    // through this binding.
    setContainedBinding(packageItem)
    setRootTag(root)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    // The included layout is reset as well, so a full invalidation also redraws its views.
    packageItem.invalidateAll()
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    // Pending work in packageItem counts as pending here, even when this binding's own flags are
    // 0.
    if (packageItem.hasPendingBindings()) {
      return true
    }
    return false
  }

  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    // Any variableId is accepted, and the value is cast to PaywallPackage.
    this.viewModel = variable as PaywallPackage?
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(36)
    super.requestRebind()
    return true
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    packageItem.setLifecycleOwner(lifecycleOwner)
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        // Local field 0 is packageItem, and a change from it only sets 0x1.
        return onChangePackageItem(`object` as ItemPaywallPackageBinding?, fieldId)
      }
    }
    return false
  }
  private fun onChangePackageItem(PackageItem: ItemPaywallPackageBinding?, fieldId: Int): Boolean {
    // field id 0 means all properties changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var viewModelFormattedCheapestPrice: String? = null
    var priceViewText: String? = null
    var viewModelBadgeLabel: String? = null
    val viewModel: PaywallPackage? = this.viewModel
    var viewModelIsSelected: Boolean = false

    // 0x1 is not in this mask, so a change reported only by packageItem skips these blocks and
    // only runs executeBindingsOn.
    if ((dirtyFlags and 0x6L) != 0L) {
        if (viewModel != null) {
          viewModelFormattedCheapestPrice = viewModel.formattedCheapestPrice
          viewModelBadgeLabel = viewModel.badgeLabel
          viewModelIsSelected = viewModel.isSelected
        }
        // resource text followed by the price; a missing price is appended as "null"
        priceViewText = priceView.getResources().getString(2132018050) + viewModelFormattedCheapestPrice
    }
    if ((dirtyFlags and 0x6L) != 0L) {
      TextViewBindingAdapter.setText(this.badgeView, viewModelBadgeLabel)
      // the badge's top margin depends on whether the package is selected
      val badgeLayoutParams = this.badgeView.getLayoutParams() as ViewGroup.MarginLayoutParams
      badgeLayoutParams.topMargin = this.badgeView.getResources().getDimensionPixelSize(if (viewModelIsSelected) 2131166112 else 2131165311)
      // The changed params object is set back so that the new margin takes effect in the next
      // layout pass.
      this.badgeView.setLayoutParams(badgeLayoutParams)
      BindingAdapters.setContentDescription(this.badgeView, viewModelBadgeLabel)
      TextViewBindingAdapter.setText(this.priceView, priceViewText)
      BindingAdapters.setContentDescription(this.priceView, viewModelFormattedCheapestPrice)
      // Both images get the badge label as their content description.
      BindingAdapters.setContentDescription(this.mboundView2, viewModelBadgeLabel)
      BindingAdapters.setContentDescription(this.mboundView3, viewModelBadgeLabel)
      // Hands the same view model to the included layout; its own pass then runs in
      // executeBindingsOn below.
      this.packageItem.setItem(viewModel)
    }
    executeBindingsOn(packageItem)
  }
  companion object {
    /**
     * Declares one include at root index 0: item_paywall_package bound at slot 5, which the
     * constructor casts to ItemPaywallPackageBinding.
     */
    private val sIncludes: ViewDataBinding.IncludedLayouts? = ViewDataBinding.IncludedLayouts(6).apply {
      setIncludes(0,
            arrayOf("item_paywall_package"),
            intArrayOf(5),
            intArrayOf(2131558637))
    }
    private val sViewsWithIds: SparseIntArray? = null
  }
}
