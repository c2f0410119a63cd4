/*
 * Binds a login options screen to two models. A title model's appearance flow decides which login
 * choices are shown, and a status model's drop-down notification flow feeds an included
 * notification view. Setters and flow callbacks OR bits into mDirtyFlags under the object lock.
 * executeBindings takes and clears those bits at once, re-subscribes to the flows whose bits are
 * set, and updates only the affected views and included bindings. Clicks on the label and the
 * included continue button come back through onClick and invokeAction, while the secondary login
 * button gets a cached DktLoginAction bound to the title model.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.dropdown.DropDownNotificationViewModel
import app.onboarding.welcome.LoginType
import app.onboarding.welcome.LoginVisibility
import app.onboarding.welcome.WelcomeView
import adapters.BindingAdapters
import button.ButtonStyle
import button.DktButtonStyle
import callback.ActionCallback
import callback.ClickCallback
import com.belriria.student.R
import onboarding.OnboardingView

class LoginOptionsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) :
    SummaryBinding(
        bindingComponent, view,
        bindings[6] as LoadingButtonBinding,
        bindings[5] as AuthenticationButtonBinding,
        bindings[2] as TextView,
        bindings[7] as ActionBinding,
        bindings[4] as androidx.constraintlayout.widget.ConstraintLayout,
        bindings[1] as TextView,
        bindings[3] as TextView
    ), ActionCallback.ActionHandler, ClickCallback.ClickHandler {
    /**
     * Reused across passes, so the secondary button keeps the same action object; it is rebound to
     * the current title model whenever the title-model or full-refresh bit is set.
     */
    private var mViewModelOnLoginWithDktButtonClickedKotlinJvmFunctionsFunction0: DktLoginAction? = null
    /**
     * Bits: 0x1 appearance flow, 0x2 and 0x4 included buttons, 0x8 included notification, 0x10
     * notification flow, 0x20 status model, 0x80 title model, 0x100 full refresh.
     */
    private var mDirtyFlags: Long = -1

    // views
    private val mboundView0: androidx.constraintlayout.widget.ConstraintLayout
    /**
     * Continue button handler with id 2, dispatched to invokeAction; mCallback24, with id 1,
     * serves the label and goes to onClick.
     */
    private val mCallback25: Function0<Unit>
    private val mCallback24: View.OnClickListener

    init {
        setContainedBinding(this.toolbarBinding)
        setContainedBinding(this.infoBinding)
        this.hintText.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        setContainedBinding(this.actionBinding)
        this.bodyLayout.setTag(null)
        this.label.setTag(null)
        this.valueText.setTag(null)
        setRootTag(view)
        // Both handlers are built before invalidateAll, so the first pass can attach them.
        mCallback25 = ActionCallback(this, 2)
        mCallback24 = ClickCallback(this, 1)
        invalidateAll()
    }

    /**
     * Maps the inflated view tree into nine slots using the companion tables, then runs the
     * private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds)
    ) {
    }

    public override fun setVariable(variableId: Int, `object`: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x20 falls in the status mask 0x130, so the next pass re-subscribes to the new model's
     * notification flow.
     */
    public override fun setStatusModel(statusModel: DropDownNotificationViewModel?) {
        this.statusModel = statusModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(16)
        requestRebind()
    }

    /**
     * Stores the model without flagging a bit or requesting a rebind, so this call alone redraws
     * nothing.
     */
    public override fun setDetailModel(detailModel: OnboardingView?) {
        this.detailModel = detailModel
    }

    /**
     * Bit 0x80 lies in both the appearance mask 0x181 and the action mask 0x180, so a new title
     * model refreshes visibility, text and the secondary button's action.
     */
    public override fun setTitleModel(viewModel: WelcomeView?) {
        this.titleModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    fun onChangeLoadingButton(localFieldId: Int): Boolean {
        // Only field id 0 counts as a change; the same rule holds for the other onChange methods
        // here.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    fun onChangeAuthenticationButton(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onChangeDropdownNotification(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    fun onChangeAppearance(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Label click: forwards to the title model when one is set.
     */
    public override fun onClick(sourceId: Int) {
        val vmonContinueButtonClickedmodel = titleModel
        if (vmonContinueButtonClickedmodel != null) {
            vmonContinueButtonClickedmodel.onLoginOptionsClicked()
        }
    }

    public override fun invokeAction() {
        val vmonContinueButtonClickedmodel = titleModel
        if (vmonContinueButtonClickedmodel != null) {
            vmonContinueButtonClickedmodel.onContinueButtonClicked()
        }
    }

    /**
     * Action object for the secondary button. bind returns null for a null model, so the button
     * then receives no action. invoke depends on an earlier bind with a non-null model, which
     * executeBindings guarantees by binding only when the title model is set.
     */
    class DktLoginAction : Function0<Any?> {
        private var value: WelcomeView? = null
        fun bind(
            value: WelcomeView?
        ): DktLoginAction? {
            this.value = value
            return if ((value == null)) null else this
        }

        override fun invoke(): Any? {
            value!!.onKretaButtonClicked()
            return null
        }
    }

    /**
     * Each section runs only when its mask matches: 0x130 for the notification, 0x181 for
     * appearance, 0x180 for the button action and 0x100 for fixed button setup.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val statusModel =
            statusModel
        val viewModel = titleModel
        var modelPrefabDktLoginAction: DktLoginAction? = null
        // The notification value is null when the mask misses, but it is read only under that same
        // mask below.
        val statusDirtyFlags = dirtyFlags and 0x130L
        val statusModelObserveDropDownNotificationGetValue = if (statusDirtyFlags != 0L) {
            val statusModelObserveDropDownNotification = if (statusModel != null) {
                statusModel.dropDownNotification
            } else {
                null
            }
            // Registered as slot 4, so later emissions arrive as onFieldChange(4, ...) and set
            // 0x10.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, statusModelObserveDropDownNotification)
            if (statusModelObserveDropDownNotification != null) {
                statusModelObserveDropDownNotification.value
            } else {
                null
            }
        } else {
            null
        }
        var valueAppearanceVmLiveDataValueIsShowAll = false
        val appearanceDirtyFlags = dirtyFlags and 0x181L
        var valueAppearanceVmLiveDataValue: LoginVisibility? = null
        var valueAppearanceVmLiveDataValueBoolean0X10xValue = false
        if (appearanceDirtyFlags != 0L) {
            val valueAppearanceVmLiveData = if (viewModel != null) {
                viewModel.appearance
            } else {
                null
            }
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, valueAppearanceVmLiveData)
            if (valueAppearanceVmLiveData != null) {
                valueAppearanceVmLiveDataValue = valueAppearanceVmLiveData.value
            }
            val valueAppearanceVmLiveDataValueIsHideAll = valueAppearanceVmLiveDataValue is LoginVisibility.HideAllLogin
            valueAppearanceVmLiveDataValueIsShowAll = valueAppearanceVmLiveDataValue is LoginVisibility.ShowAllLogin
            // Hint and label show for every appearance except HideAllLogin, a null appearance
            // included; the secondary button shows only for ShowAllLogin.
            valueAppearanceVmLiveDataValueBoolean0X10xValue = !valueAppearanceVmLiveDataValueIsHideAll
            // The action is rebound only on title-model or full-refresh bits, not on appearance
            // emissions. With a null title model it stays null, and the button's action is cleared
            // below.
            if (dirtyFlags and 0x180L != 0L && viewModel != null) {
                var dktLoginAction = mViewModelOnLoginWithDktButtonClickedKotlinJvmFunctionsFunction0
                if (dktLoginAction == null) {
                    dktLoginAction = DktLoginAction()
                    mViewModelOnLoginWithDktButtonClickedKotlinJvmFunctionsFunction0 = dktLoginAction
                }
                modelPrefabDktLoginAction = dktLoginAction.bind(
                        viewModel
                    )
            }
        }
        // Fixed setup pushed once per full refresh: both buttons enabled and not loading, the
        // continue button primary with its text and handler, the secondary button's style, and the
        // label's click listener.
        if (dirtyFlags and 0x100L != 0L) {
            this.toolbarBinding.setIsEnabled(true)
            this.toolbarBinding.setIsLoading(false)
            this.toolbarBinding.setOnClick(mCallback25)
            this.toolbarBinding.setStyle(ButtonStyle.PRIMARY)
            this.toolbarBinding.setText(getRoot().getContext().getString(R.string.welcome_start_learning))
            this.infoBinding.setIsEnabled(true)
            this.infoBinding.setIsLoading(false)
            this.infoBinding.setStyle(DktButtonStyle.DKT_SECONDARY)
            this.label.setOnClickListener(mCallback24)
        }
        if (dirtyFlags and 0x180L != 0L) {
            this.infoBinding.setAction(modelPrefabDktLoginAction)
        }
        if (appearanceDirtyFlags != 0L) {
            BindingAdapters.setVisible(this.infoBinding.getRoot(), valueAppearanceVmLiveDataValueIsShowAll)
            BindingAdapters.setVisible(this.hintText, valueAppearanceVmLiveDataValueBoolean0X10xValue)
            BindingAdapters.setVisible(this.label, valueAppearanceVmLiveDataValueBoolean0X10xValue)
            // The check uses data equality, so only HideAllLogin(PUBLIC_ADMINISTRATION) selects
            // the first string resource; every other appearance, null included, gets the second.
            // Example: HideAllLogin(PUBLIC_ADMINISTRATION) also hides the secondary button, hint
            // and label, while ShowAllLogin shows all three.
            val stringValueOfContextGetStringGetValueAppearanceVmLiveDataValueBoolean = this.valueText.getContext()
                .getString(
                    if (valueAppearanceVmLiveDataValue == LoginVisibility.HideAllLogin(LoginType.PUBLIC_ADMINISTRATION))
                        2132018465
                    else
                        2132018464
                )
            this.valueText.setText(stringValueOfContextGetStringGetValueAppearanceVmLiveDataValueBoolean)
        }
        if (statusDirtyFlags != 0L) {
            actionBinding.setItem(statusModelObserveDropDownNotificationGetValue)
        }
        // Included bindings run after the setters above, so they draw the new values.
        executeBindingsOn(this.infoBinding)
        executeBindingsOn(this.toolbarBinding)
        executeBindingsOn(this.actionBinding)
    }

    /**
     * Reports pending work if a bit is flagged here or if any of the three included bindings has
     * work of its own.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.infoBinding.hasPendingBindings()) {
            return true
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true
        }
        if (this.actionBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // 0x100 lies in every mask used in executeBindings, so this single bit redraws
            // everything.
            mDirtyFlags = 0x100L
        }
        this.infoBinding.invalidateAll()
        this.toolbarBinding.invalidateAll()
        this.actionBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Slot 0 is the appearance flow and slot 4 is the notification flow; slots 1 to 3 go to the
     * authentication button, loading button and notification handlers.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeAppearance(fieldId)
            }
            1 -> {
                return onChangeAuthenticationButton(fieldId)
            }
            2 -> {
                return onChangeLoadingButton(fieldId)
            }
            3 -> {
                return onChangeDropdownNotification(fieldId)
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Passes the owner to all three included bindings, so their observers follow this lifecycle.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.infoBinding.setLifecycleOwner(lifecycleOwner)
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner)
        this.actionBinding.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            // Nine slots: root slot 0 includes authentication_button and loading_button into slots
            // 5 and 6, the body layout in slot 4 includes dropdown_notification_hud into slot 7,
            // and one view found by id takes slot 8.
            sIncludes = ViewDataBinding.IncludedLayouts(9)
            sIncludes.setIncludes(
                0,
                arrayOf("authentication_button", "loading_button"),
                intArrayOf(
                    5,
                    6
                ),
                intArrayOf(R.layout.authentication_button, R.layout.loading_button)
            );
            sIncludes.setIncludes(
                4,
                arrayOf("dropdown_notification_hud"),
                intArrayOf(7),
                intArrayOf(R.layout.dropdown_notification_hud)
            );
            sViewsWithIds = SparseIntArray()
            // View Ids
            sViewsWithIds.put(R.id.in_sprint_3_view, 8)
        }
    }
}
