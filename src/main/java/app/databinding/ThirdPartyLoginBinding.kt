/*
 * Shows a login sheet whose title, subtitle, logo and action visibility follow a StateFlow of
 * ThirdPartyLoginType held by ThirdPartyLoginViewModel. setViewModel ORs 0x2, a new value on the
 * observed flow ORs 0x1 through onFieldChange, and invalidateAll sets 0x4. Any of the three
 * redraws the texts, but only 0x4 attaches the click listener on actionView. executeBindings
 * registers the flow again on each pass so new values keep arriving. A click on the action ends in
 * viewModel.onDismissRequested.
 */
package app.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import callback.ClickCallback
import app.login.ThirdPartyLoginViewModel
import adapters.BindingAdapters
import com.belriria.student.R
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import kotlinx.coroutines.flow.StateFlow

class ThirdPartyLoginBinding private constructor(
  bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : ThirdPartyLoginBindingBase(bindingComponent, root,
    bindings[5] as RecyclerView,
    bindings[3] as TextView,
    bindings[1] as View,
    bindings[4] as TextView,
    bindings[2] as TextView), ClickCallback.ClickHandler  {

  private var mDirtyFlags: Long = -1L
  private val mboundView0: ConstraintLayout
  private val mCallback48: View.OnClickListener

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
      ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

  init {
    this.titleView.setTag(null)
    this.logoView.setTag(null)
    mboundView0 = bindings[0] as ConstraintLayout
    mboundView0.setTag(null)
    this.actionView.setTag(null)
    this.subtitleView.setTag(null)
    setRootTag(root)
    mCallback48 = ClickCallback(this, 1)
    invalidateAll()
  }

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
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
    return false
  }

  /**
   * Only marks 0x2; the flow of the new view model is picked up and registered at the next
   * executeBindings.
   */
  override fun setViewModel(viewModel: ThirdPartyLoginViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(74)
    super.requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        // Local field 0 is the login-type flow that executeBindings registers.
        return onChangeViewModelLoginType(`object` as StateFlow<ThirdPartyLoginType?>?, fieldId)
      }
    }
    return false
  }
  private fun onChangeViewModelLoginType(ViewModelLoginType: StateFlow<ThirdPartyLoginType?>?, fieldId: Int): Boolean {
    // field id 0 means all properties changed
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  override fun onClick(sourceId: Int)  {
    // localize variables for thread safety
    val viewModel: ThirdPartyLoginViewModel? = this.viewModel
    if (viewModel != null) {
      // With a null view model the click does nothing.
      viewModel.onDismissRequested()
    }
  }
  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel: ThirdPartyLoginViewModel? = this.viewModel
    var viewModelLoginTypeGetValue: ThirdPartyLoginType? = null
    var viewModelLoginTypeIsWelcome: Boolean = false

    if ((dirtyFlags and 0x7L) != 0L) {
        var viewModelLoginType: StateFlow<ThirdPartyLoginType?>? = null
        if (viewModel != null) {
          viewModelLoginType = viewModel.thirdPartyLoginType
        }
        // Ties the flow to local field 0, so each new value arrives through onFieldChange and sets
        // 0x1; a null flow removes the earlier registration.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoginType)
        if (viewModelLoginType != null) {
          viewModelLoginTypeGetValue = viewModelLoginType.value
        }
        viewModelLoginTypeIsWelcome = viewModelLoginTypeGetValue is ThirdPartyLoginType.Welcome
    }
    if ((dirtyFlags and 0x7L) != 0L) {
      // A null view model or a null flow value makes this throw, so a non-null type must be
      // present before any pass in which these bits are set.
      val loginType: ThirdPartyLoginType = viewModelLoginTypeGetValue!!

      val titleContext: Context = this.titleView.getContext()
      // Welcome and StudyPlan are matched as single values, while ProWelcome is matched by type
      // and then split by its kind, giving five different titles.
      val titleResId: Int = when (loginType) {
        ThirdPartyLoginType.Welcome -> 2132018404
        ThirdPartyLoginType.StudyPlan -> 2132018403
        is ThirdPartyLoginType.ProWelcome -> when (loginType.type) {
          ThirdPartyLoginType.ProWelcomeType.TRIAL -> 2132018402
          ThirdPartyLoginType.ProWelcomeType.NO_TRIAL -> 2132018401
          ThirdPartyLoginType.ProWelcomeType.COUPON -> 2132018400
        }
      }
      this.titleView.setText(titleContext.getString(titleResId))

      // The logo is visible only for Welcome.
      BindingAdapters.setVisible(this.logoView, viewModelLoginTypeIsWelcome)

      // the continue action is hidden on the welcome screen
      val actionVisibility: Int = when (loginType) {
        ThirdPartyLoginType.Welcome -> View.GONE
        ThirdPartyLoginType.StudyPlan, is ThirdPartyLoginType.ProWelcome -> View.VISIBLE
      }
      this.actionView.setVisibility(actionVisibility)

      val subtitleContext: Context = this.subtitleView.getContext()
      val subtitleResId: Int = when (loginType) {
        ThirdPartyLoginType.Welcome -> 2132018410
        ThirdPartyLoginType.StudyPlan -> 2132018409
        is ThirdPartyLoginType.ProWelcome -> when (loginType.type) {
          ThirdPartyLoginType.ProWelcomeType.TRIAL -> 2132018408
          ThirdPartyLoginType.ProWelcomeType.NO_TRIAL -> 2132018407
          ThirdPartyLoginType.ProWelcomeType.COUPON -> 2132018406
        }
      }
      this.subtitleView.setText(subtitleContext.getString(subtitleResId))
    }
    if ((dirtyFlags and 0x4L) != 0L) {
      // Attached only on a full reset (0x4); onClick reads viewModel when the click happens, so a
      // new view model needs no new listener.
      this.actionView.setOnClickListener(mCallback48)
      BindingAdapters.addClickFeedback(this.actionView)
    }
  }
  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts? = null

    @JvmStatic
    fun inflate(inflater: android.view.LayoutInflater, root: android.view.ViewGroup?, attachToRoot: Boolean): ThirdPartyLoginBinding =
      ThirdPartyLoginBindingBase.inflate(inflater, root, attachToRoot) as ThirdPartyLoginBinding

    private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
      // logoView goes to slot 5, the slot the primary constructor passes first to the base class.
      put(R.id.logoView, 5)
    }
  }
}
