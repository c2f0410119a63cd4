/*
 * Binds a subscription screen to a ProDetailsView: an included pro-card binding shows the current
 * user, an included loading-button binding calls showLoading, and an underlined subtitle calls
 * navigateBack and is shown or hidden according to the loading flag. The view model's userFlow and
 * loadingFlow are registered as observed fields 1 and 2. Each emission sets a dirty bit and
 * requests a rebind, and executeBindings reads the current values and updates only the views tied
 * to the bits that changed. The fixed setup of the button and subtitle runs only on a full
 * refresh.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import adapters.BindingAdapters
import button.ButtonStyle
import callback.ActionCallback
import callback.ClickCallback
import app.proDetails.ProDetailsView
import com.google.android.material.appbar.MaterialToolbar
import com.belriria.student.BR
import com.belriria.student.R
import com.belriria.student.model.user.ActivationType
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow
import spans.underlineText

class SubscriptionBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : SubscriptionBaseBinding(
  bindingComponent,
  root,
  bindings[4] as LoadingButtonBinding,
  bindings[3] as ProCardBinding,
  bindings[2] as TextView,
  bindings[6] as MaterialToolbar
), ClickCallback.ClickHandler, ActionCallback.ActionHandler {
  /**
   * Pending-work bits: 0x01 pro card, 0x02 userFlow, 0x04 loadingFlow, 0x08 loading button, 0x10
   * new view model and 0x20 full refresh.
   */
  private var mDirtyFlags: Long = -1L

  private val mboundView0: CoordinatorLayout

  private val mboundView1: ConstraintLayout

  /**
   * A click listener with source id 2, used for the subtitle, that calls back into onClick.
   */
  private val mCallback16: View.OnClickListener

  /**
   * An action with id 1, used for the loading button, that calls back into invokeAction.
   */
  private val mCallback15: Function0<Unit>

  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)) {
  }

  init {
    setContainedBinding(fieldViewModel)
    this.mboundView0 = bindings[0] as CoordinatorLayout
    this.mboundView0.setTag(null)
    this.mboundView1 = bindings[1] as ConstraintLayout
    mboundView1.setTag(null)
    setContainedBinding(fieldProStatus)
    subtitle.setTag(null)
    setRootTag(root)
    // Both callbacks are created once, before invalidateAll, so the first full pass can hand them
    // to the views; later passes reuse the same instances.
    mCallback16 = ClickCallback(this, 2)
    mCallback15 = ActionCallback(this, 1)
    invalidateAll()
  }

  override fun hasPendingBindings(): Boolean {
    // Pending while this binding has bits set or either included binding has work left.
    synchronized(this) { if (mDirtyFlags != 0L) return true }
    if (fieldProStatus.hasPendingBindings()) return true
    return if (fieldViewModel.hasPendingBindings()) true else false
  }

  override fun invalidateAll() {
    synchronized(this) {
      // 32 is 0x20, the full-refresh bit; it replaces all other bits and is the only bit that runs
      // the fixed setup block.
      mDirtyFlags = 32
    }
    fieldProStatus.invalidateAll()
    fieldViewModel.invalidateAll()
    requestRebind()
  }

  /**
   * Fields 0 and 3 are the included bindings, and fields 1 and 2 are the flows registered in
   * executeBindings. Each field only reacts to BR._all.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        `object` as ProCardBinding?
        return onProInfoChanged(fieldId)
      }
      1 -> {
        `object` as StateFlow<*>?
        return onUserChanged(fieldId)
      }
      2 -> {
        `object` as StateFlow<*>?
        return onLoadingChanged(fieldId)
      }
      3 -> {
        `object` as LoadingButtonBinding?
        when (fieldId) {
          BR._all -> {
            synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x08
            }
            return true
          }
        }
      }
    }
    return false
  }

  fun onProInfoChanged(fieldId: Int): Boolean {
    when (fieldId) {
      BR._all -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x01
        }
        return true
      }
    }
    return false
  }

  fun onLoadingChanged(fieldId: Int): Boolean {
    when (fieldId) {
      BR._all -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x04
        }
        return true
      }
    }
    return false
  }

  fun onUserChanged(fieldId: Int): Boolean {
    when (fieldId) {
      BR._all -> {
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x02
        }
        return true
      }
    }
    return false
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Always false; the view model is set through setViewModel instead.
    return false
  }

  /**
   * Marking 0x10 matches both the 0x32 and 0x34 masks, so the next pass registers both flows of
   * the new model.
   */
  override fun setViewModel(ViewModel: ProDetailsView?) {
    this.viewModel = ViewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x10
    }
    notifyPropertyChanged(74)
    requestRebind()
  }

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    var userValue: User? = null
    var androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue = false
    val viewModel = viewModel
    // 0x36 gathers user, loading, new-model and full-refresh bits. 0x32 (0x02|0x10|0x20) reloads
    // the user; for example, a userFlow emission sets 0x02 and passes this check, while a loading
    // emission (0x04) does not.
    if (dirtyFlags and 0x36 != 0L) {
      if (dirtyFlags and 0x32 != 0L) {
        val liveData: StateFlow<User?>?
        liveData = viewModel?.userFlow
        // Registering slot 1 replaces the flow observed there before. With a null view model it
        // registers null, and userValue stays null.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, liveData)
        userValue = liveData?.value

      }
      if (dirtyFlags and 0x34 != 0L) {
        val liveData: StateFlow<Boolean>?
        liveData = viewModel?.loadingFlow
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, liveData)
        // safeUnbox turns a missing value, as with no view model, into false.
        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue =
          safeUnbox(liveData?.value)
      }
    }
    // This runs on a full refresh only: the button is enabled, not loading, labelled, given the
    // action and styled, and the subtitle gets its click listener and underlined restore-purchase
    // text.
    if (dirtyFlags and 0x20 != 0L) {
      fieldViewModel.setIsEnabled(true)
      fieldViewModel.setIsLoading(false)
      fieldViewModel.setText(root.resources.getString(R.string.unlimited_learning))

      fieldViewModel.setOnClick(mCallback15)
      fieldViewModel.setStyle(ButtonStyle.PRIMARY)
      subtitle.setOnClickListener(mCallback16)

      subtitle.run { underlineText(resources.getString(R.string.restore_purchase),resources.getString(R.string.restore_purchase)) }
    }
    if (dirtyFlags and 0x32 != 0L) {
      // The button is hidden when there is no user, when isDktMember is true, or when activation
      // is by COUPON; otherwise it is shown.
      fieldViewModel.root.visibility = if (userValue == null || userValue.isDktMember || userValue.subscriptionState.payment.activationType == ActivationType.COUPON) View.GONE else View.VISIBLE
      fieldProStatus.user = userValue
    }
    if (dirtyFlags and 0x34 != 0L) {
      // The subtitle's visibility follows the loading value, and false is used when there is no
      // view model.
      BindingAdapters.setVisible(subtitle, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValue)
    }
    // The included bindings run after receiving their values, so those values show in this same
    // pass.
    executeBindingsOn(fieldProStatus)
    executeBindingsOn(fieldViewModel)
  }

  /**
   * sourceId is not read; mCallback16 is the only click callback created here.
   */
  override fun onClick(sourceId: Int) {
    val viewModel = viewModel
    viewModel?.navigateBack()
  }

  override fun invokeAction() {
    val viewModel = viewModel
    viewModel?.showLoading()
  }

  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    fieldProStatus.setLifecycleOwner(lifecycleOwner)
    fieldViewModel.setLifecycleOwner(lifecycleOwner)
  }

  companion object {
    /**
     * Slot 1 includes pro_card and loading_button into slots 3 and 4. The four ids registered
     * below get slots 5 to 8, and slot 6 is the toolbar passed to the base class.
     */
    private val sIncludes = ViewDataBinding.IncludedLayouts(9)

    private val sViewsWithIds: SparseIntArray

    init {
      sIncludes.setIncludes(
        1,
        arrayOf("pro_card", "loading_button"),
        intArrayOf(3, 4),
        intArrayOf(R.layout.pro_card, R.layout.loading_button)
      )
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(2131362021, 5)
      sViewsWithIds.put(2131363213, 6)
      sViewsWithIds.put(2131362958, 7)
      sViewsWithIds.put(2131362230, 8)
    }
  }
}
