/*
 * Binds a terms and conditions screen to a TermsAndConditionsViewModel: five included titled
 * checkboxes, a type label and a loading submit button. Each view-model StateFlow is registered
 * under its own local field id, and onFieldChange turns an emission into one dirty bit.
 * setViewModel adds 0x2000 and invalidateAll sets 0x4000. executeBindings clears the bits under a
 * lock and rereads only the flows whose own bit, 0x2000 or 0x4000 is set. It then pushes their
 * values to the matching checkboxes, button and label and runs every included binding. The submit
 * button's click returns through invokeAction to the view model, and only setViewModel attaches a
 * view model.
 */
package app.databinding

import adapters.BindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import app.terms.TermsAndConditionsViewModel
import callback.ActionCallback
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import button.ButtonStyle

class TermsAndConditionsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StudyPlanItemsBinding(
    bindingComponent, root,
    bindings[7] as TitledCheckboxBinding?,
    bindings[6] as TitledCheckboxBinding?,
    bindings[8] as LoadingButtonBinding?,
    bindings[2] as TextView?,
    bindings[9] as View?,
    bindings[5] as TitledCheckboxBinding?,
    bindings[4] as TitledCheckboxBinding?,
    bindings[3] as TitledCheckboxBinding?
), ActionCallback.ActionHandler {
    /**
     * Bit layout: onFieldChange maps local field n to 1 shl n for fields 0 to 12, setViewModel
     * adds 0x2000 and invalidateAll sets 0x4000. The field starts at -1 so everything is pending
     * until init calls invalidateAll.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mboundView1: ConstraintLayout
    private val mCallback2: Function0<Unit>

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds)
    )

    init {
        // The included layouts are registered as contained bindings. This lets the invalidation,
        // pending checks and lifecycle owner here reach them, and a rebind a child requests runs
        // through this binding.
        setContainedBinding(agreeAllCheckbox)
        setContainedBinding(termsCheckbox)
        setContainedBinding(submitButton)
        typeText.setTag(null)
        setContainedBinding(privacyPolicyCheckbox)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ConstraintLayout
        mboundView1.setTag(null)
        setContainedBinding(analyticalCheckbox)
        setContainedBinding(marketingCheckbox)
        setRootTag(root)
        // The single callback calls onContinueButtonClicked whatever its id. It is wired to the submit
        // button in the one-time block.
        mCallback2 = ActionCallback(this, 1)
        invalidateAll()
    }

    /**
     * Returns false for every id, so a generic setVariable call never attaches the view model;
     * callers use setViewModel.
     */
    override fun setVariable(variableId: Int, o: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x2000 is in every flow's mask, so a new view model makes the next pass register and
     * read all seven of its flows again.
     */
    override fun setViewModel(viewModel: TermsAndConditionsViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2000L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * Each onChange handler below follows the same rule: only fieldId 0 marks the handler's bit
     * and returns true so that a rebind is requested, and any other fieldId returns false.
     */
    fun onChangeTitle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
                return true
            }
        }
        return false
    }

    fun onChangeCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onChangeSubmit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    fun onChangeStyle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
                return true
            }
        }
        return false
    }

    fun onChangeFirstCheckbox(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    fun onChangeAgreeAllState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onChangeTermsAndConditionState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    fun onChangeButtonState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    fun onChangePrivacyPolicyState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
                return true
            }
        }
        return false
    }

    fun onChangeAnalyticalConsentState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeMarketingConsentState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
                return true
            }
        }
        return false
    }

    fun onChangeTermsAndConditionsType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
                return true
            }
        }
        return false
    }

    /**
     * A click with no view model attached does nothing.
     */
    override fun invokeAction() {
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.onContinueButtonClicked()
        }
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        // Each value stays null unless its flow was reread in this pass. The setter for each value
        // runs under the same mask, so a null is never pushed for a flow that was not read.
        var privacyPolicyStateViewModelPrivacyPolicyState: Boolean? = null
        var termsAndConditionsTypeViewModelTermsAndConditionsType: TermsAndConditionsType? = null
        var termsAndConditionStateViewModelTermsAndConditionState: Boolean? = null
        var agreeAllStateViewModelAgreeAllState: Boolean? = null
        var buttonStateViewModelButtonState: Boolean? = null
        var marketingConsentStateViewModelMarketingConsentState: Boolean? = null
        var analyticalConsentStateViewModelAnalyticalConsentState: Boolean? = null
        var viewModelTermsAndConditionsType = false

        // 0x6af1 combines the seven flow bits (1, 0x10, 0x20, 0x40, 0x80, 0x200, 0x800) with
        // 0x2000 and 0x4000, so every read is skipped when only other bits are set.
        if ((0x6af1L and dirtyFlags) != 0L) {
            // Each inner mask is one flow's bit plus 0x6000. For example, when the marketing flow
            // emits, onFieldChange(7, ..., 0) sets 0x80. 0x80 and 0x6080 is nonzero while 0x80 and
            // 0x6001 is zero, so only the marketing value is read and only marketingCheckbox is
            // updated.
            if ((dirtyFlags and 0x6001L) != 0L) {
                val buttonStateFlow = viewModel?.buttonState
                // The local id passed here must match the branch in onFieldChange that handles
                // this flow's emissions. A null flow, which a null view model gives, drops the
                // earlier registration and leaves the value null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, buttonStateFlow)
                if (buttonStateFlow != null) {
                    buttonStateViewModelButtonState = buttonStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6010L) != 0L) {
                val analyticalConsentStateFlow = viewModel?.analyticalConsentState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, analyticalConsentStateFlow)
                if (analyticalConsentStateFlow != null) {
                    analyticalConsentStateViewModelAnalyticalConsentState = analyticalConsentStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6020L) != 0L) {
                val termsAndConditionStateFlow = viewModel?.termsAndConditionState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, termsAndConditionStateFlow)
                if (termsAndConditionStateFlow != null) {
                    termsAndConditionStateViewModelTermsAndConditionState = termsAndConditionStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6040L) != 0L) {
                val agreeAllStateFlow = viewModel?.agreeAllState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, agreeAllStateFlow)
                if (agreeAllStateFlow != null) {
                    agreeAllStateViewModelAgreeAllState = agreeAllStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6080L) != 0L) {
                val marketingConsentStateFlow = viewModel?.marketingConsentState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, marketingConsentStateFlow)
                if (marketingConsentStateFlow != null) {
                    marketingConsentStateViewModelMarketingConsentState = marketingConsentStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6200L) != 0L) {
                val privacyPolicyStateFlow = viewModel?.privacyPolicyState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, privacyPolicyStateFlow)
                if (privacyPolicyStateFlow != null) {
                    privacyPolicyStateViewModelPrivacyPolicyState = privacyPolicyStateFlow.value
                }
            }
            if ((dirtyFlags and 0x6800L) != 0L) {
                val termsAndConditionsTypeFlow = viewModel?.termsAndConditionsType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, termsAndConditionsTypeFlow)
                if (termsAndConditionsTypeFlow != null) {
                    termsAndConditionsTypeViewModelTermsAndConditionsType = termsAndConditionsTypeFlow.value
                }
                // This is true only for PUBLIC_ADMINISTRATION. B2C or a null value gives false,
                // which hides the terms and privacy policy checkboxes below.
                viewModelTermsAndConditionsType =
                    termsAndConditionsTypeViewModelTermsAndConditionsType == TermsAndConditionsType.PUBLIC_ADMINISTRATION
            }
        }
        if ((0x6040L and dirtyFlags) != 0L) {
            agreeAllCheckbox.setChecked(agreeAllStateViewModelAgreeAllState)
        }
        // one-time bindings after invalidateAll
        if ((0x4000L and dirtyFlags) != 0L) {
            agreeAllCheckbox.setTitle(root.resources.getString(2132017379))
            agreeAllCheckbox.setTitleVisibility(true)
            termsCheckbox.setTitle(root.resources.getString(2132017380))
            submitButton.setIsLoading(false)
            submitButton.setText(root.resources.getString(2132017393))
            // The continue callback is attached only in this block, so the button gets it again on
            // the first pass after each invalidateAll.
            submitButton.setOnClick(mCallback2)
            submitButton.setStyle(ButtonStyle.PRIMARY)
            privacyPolicyCheckbox.setTitle(root.resources.getString(2132017385))
            analyticalCheckbox.setTitle(root.resources.getString(2132017386))
            marketingCheckbox.setTitle(root.resources.getString(2132017388))
        }
        if ((dirtyFlags and 0x6020L) != 0L) {
            termsCheckbox.setChecked(termsAndConditionStateViewModelTermsAndConditionState)
        }
        if ((dirtyFlags and 0x6800L) != 0L) {
            // The terms and privacy policy checkboxes are shown only for the public administration
            // type, and the label's string resource is chosen by the type.
            BindingAdapters.setVisible(termsCheckbox.root, viewModelTermsAndConditionsType)
            val typeText = this.typeText
            val context = typeText.context
            // The !! makes a non-null type value a requirement whenever this block runs, including
            // the first pass after invalidateAll. A null view model or a null flow value throws
            // here.
            val textRes = when (termsAndConditionsTypeViewModelTermsAndConditionsType!!) {
                TermsAndConditionsType.B2C -> 2132018393
                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> 2132018126
            }
            typeText.setText(context.getString(textRes))
            BindingAdapters.setVisible(privacyPolicyCheckbox.root, viewModelTermsAndConditionsType)
        }
        // The button's enabled state follows the buttonState flow and gets null when there is no
        // view model or flow.
        if ((dirtyFlags and 0x6001L) != 0L) {
            submitButton.setIsEnabled(buttonStateViewModelButtonState)
        }
        if ((dirtyFlags and 0x6200L) != 0L) {
            privacyPolicyCheckbox.setChecked(privacyPolicyStateViewModelPrivacyPolicyState)
        }
        if ((dirtyFlags and 0x6010L) != 0L) {
            analyticalCheckbox.setChecked(analyticalConsentStateViewModelAnalyticalConsentState)
        }
        if ((dirtyFlags and 0x6080L) != 0L) {
            marketingCheckbox.setChecked(marketingConsentStateViewModelMarketingConsentState)
        }
        // The included bindings run last, after this pass has pushed titles, checked states and
        // button settings into them, so those values apply in this same pass.
        executeBindingsOn(marketingCheckbox)
        executeBindingsOn(analyticalCheckbox)
        executeBindingsOn(privacyPolicyCheckbox)
        executeBindingsOn(termsCheckbox)
        executeBindingsOn(agreeAllCheckbox)
        executeBindingsOn(submitButton)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in any of the six included bindings also counts as pending here.
        if (marketingCheckbox.hasPendingBindings()) {
            return true
        }
        if (analyticalCheckbox.hasPendingBindings()) {
            return true
        }
        if (privacyPolicyCheckbox.hasPendingBindings()) {
            return true
        }
        if (termsCheckbox.hasPendingBindings()) {
            return true
        }
        if (agreeAllCheckbox.hasPendingBindings()) {
            return true
        }
        if (submitButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 16384 is 0x4000. It replaces all bits, and because 0x4000 is in every mask, the next
            // pass redoes every flow read, the one-time setup and every view update.
            mDirtyFlags = 16384L
        }
        // Each included binding is invalidated too, so its own bindings run again when
        // executeBindingsOn reaches it.
        marketingCheckbox.invalidateAll()
        analyticalCheckbox.invalidateAll()
        privacyPolicyCheckbox.invalidateAll()
        termsCheckbox.invalidateAll()
        agreeAllCheckbox.invalidateAll()
        submitButton.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        // Local field n sets bit 1 shl n; for example, field 9, the privacy policy flow, sets
        // 0x200. Ids above 12, and field 12 with a fieldId other than 0, return false.
        when (localFieldId) {
            0 -> return onChangeButtonState(fieldId)
            1 -> return onChangeSubmit(fieldId)
            2 -> return onChangeFirstCheckbox(fieldId)
            3 -> return onChangeCheckbox(fieldId)
            4 -> return onChangeAnalyticalConsentState(fieldId)
            5 -> return onChangeTermsAndConditionState(fieldId)
            6 -> return onChangeAgreeAllState(fieldId)
            7 -> return onChangeMarketingConsentState(fieldId)
            8 -> return onChangeTitle(fieldId)
            9 -> return onChangePrivacyPolicyState(fieldId)
            10 -> return onChangeStyle(fieldId)
            11 -> return onChangeTermsAndConditionsType(fieldId)
            12 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1000L
                        return true
                    }
                }
            }
            else -> {
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // The owner goes to every included binding too. StateFlow registrations made through
        // ViewDataBindingKtx collect only while an owner is set.
        super.setLifecycleOwner(lifecycleOwner)
        marketingCheckbox.setLifecycleOwner(lifecycleOwner)
        analyticalCheckbox.setLifecycleOwner(lifecycleOwner)
        privacyPolicyCheckbox.setLifecycleOwner(lifecycleOwner)
        termsCheckbox.setLifecycleOwner(lifecycleOwner)
        agreeAllCheckbox.setLifecycleOwner(lifecycleOwner)
        submitButton.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        /**
         * The 12 slots match mapBindings. Under slot 0 the loading button fills slot 8, under slot
         * 1 five titled_checkbox includes fill slots 3 to 7, and the id table places three more
         * views in slots 9 to 11.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(12)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0, arrayOf("loading_button"), intArrayOf(8), intArrayOf(2131558666))
            sIncludes.setIncludes(1,
                arrayOf("titled_checkbox", "titled_checkbox", "titled_checkbox", "titled_checkbox",
                    "titled_checkbox"), intArrayOf(3, 4, 5, 6, 7),
                intArrayOf(2131558751, 2131558751, 2131558751, 2131558751, 2131558751))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362301, 9)
            sViewsWithIds.put(2131363211, 10)
            sViewsWithIds.put(2131362962, 11)
        }
    }
}
