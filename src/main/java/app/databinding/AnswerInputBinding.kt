/*
 * Binds a speech-and-text answer input layout to a SpeechInputView view model. Nine of the model's
 * state flows drive the mic, submit, stop and speak buttons, the loading animation, the send
 * container and the text field, and typed text flows back into the model. Each flow is registered
 * under a local field id. When a flow emits, onFieldChange sets the matching bit in mDirtyFlags,
 * and executeBindings later rereads only the flows whose bits are set and updates the views they
 * feed. Clicks and the keyboard action come back through onClick and invokeAction, which forward
 * to the current view model.
 */
package app.databinding

import android.text.InputFilter
import android.util.SparseIntArray
import android.view.View

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx

import com.belriria.student.feature.user_input.SelectionAwareEditText

import adapters.TextBindingAdapters
import adapters.BindingAdapters
import app.util.ViewTintUtils
import app.learning.ui.SelectionChangedListener
import app.speechinput.AnswerInputMode
import app.speechinput.ButtonState
import app.speechinput.FocusChangeListener
import app.speechinput.ImeActionListener
import app.speechinput.InputUiState
import app.speechinput.SpeechInputView
import app.speechinput.ViewExtensions
import app.style.IconStyle
import callback.ActionCallback
import callback.ClickCallback
import androidx.core.content.ContextCompat
import ui.recyclerview.MultiClickListener

/**
 * The array from mapBindings is indexed by view slot. Indices 1 to 9 go to the base constructor as
 * the named views, and index 0 is the root ConstraintLayout, kept in mboundView0.
 */
class AnswerInputBinding private constructor(bindingComponent: DataBindingComponent?, root: android.view.View, views: Array<Any?>) : AnswerInputBindingBase(bindingComponent, root, views[2] as android.widget.FrameLayout, views[4] as android.widget.ImageButton, views[8] as android.view.View, views[5] as com.airbnb.lottie.LottieAnimationView, views[3] as android.widget.ImageButton, views[7] as android.widget.ImageView, views[6] as android.widget.LinearLayout, views[9] as androidx.recyclerview.widget.RecyclerView, views[1] as SelectionAwareEditText), ClickCallback.ClickHandler, ActionCallback.ActionHandler  {
    // dirty flag
    private var mDirtyFlags = -1L
    // writes the edited text back to viewModel.userInputText
    private val textInputandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        // Runs on each text edit through the watcher installed in executeBindings, and with no
        // view model the edit is dropped. Setting the value makes userInputText emit, which sets
        // bit 0x80, so the next pass pushes the same text back into textInput.
        override fun onChange() {
            val text = textInput.text.toString()
            val viewModel = this@AnswerInputBinding.viewModel
            if (viewModel != null) {
                viewModel.getUserInputText().value = text
            }
        }
    }
    private val mboundView0: androidx.constraintlayout.widget.ConstraintLayout
    /**
     * Listeners built in init. The number given to each ClickCallback is the sourceId that onClick
     * switches on: 2 is set on stopButton and starts recognition, 3 is set on submitButton and
     * stops it, and 4 is set on speakIcon and submits the answer.
     */
    private val mCallback84: android.view.View.OnClickListener
    private val mCallback82: () -> Unit
    private val mCallback85: android.view.View.OnClickListener
    private val mCallback83: android.view.View.OnClickListener

    /**
     * Public entry point. mapBindings walks root and collects 10 views, using sViewsWithIds to
     * place the two id-only views at indices 8 and 9.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds))
    
    init {
        this.mboundView0 = views[0] as androidx.constraintlayout.widget.ConstraintLayout
        // mapBindings has already read the layout tags on these views, so they are cleared here.
        // setRootTag then links root back to this binding.
        this.mboundView0.setTag(null)
        this.micButton.setTag(null)
        this.loadingAnimation.setTag(null)
        this.sendContainer.setTag(null)
        this.speakIcon.setTag(null)
        this.stopButton.setTag(null)
        this.submitButton.setTag(null)
        this.textInput.setTag(null)
        setRootTag(root)
        // listeners
        mCallback84 = ClickCallback(this, 3)
        mCallback82 = ActionCallback(this, 1)
        mCallback85 = ClickCallback(this, 4)
        mCallback83 = ClickCallback(this, 2)
        // Marks everything dirty, so the first executeBindings installs listeners and reads every
        // flow.
        invalidateAll()
    }
    override fun invalidateAll() {
        synchronized(this) {
                // Assigns 0x400 rather than OR-ing it in. Every mask tested in executeBindings
                // includes 0x400, so the other bits are not needed for a full pass.
                mDirtyFlags = 0x400L
        }
        requestRebind();
    }
    /**
     * True while any bit is set, meaning some flow change or setup has not yet reached the views.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false;
    }

    /**
     * Accepts no variable by id and returns false for every id, so the view model can be set only
     * through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        return false
    }

    override fun setViewModel(ViewModel: app.speechinput.SpeechInputView?) {
        this.viewModel = ViewModel
        synchronized(this) {
            // Bit 0x200 is part of every mask in executeBindings. The next pass therefore rereads
            // all nine flows from the new model, re-registers each slot and rebuilds the text
            // field listeners that capture it.
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    /**
     * Routes a flow emission to its dirty bit. Local field n, as registered by
     * updateStateFlowRegistration in executeBindings, sets bit 1 shl n; for example, field 3
     * (characterCount) sets 0x8. Only fieldId 0 is acted on, and other ids return false and leave
     * the flags alone. Returning true asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeInteractionState(fieldId)
            }
            1 -> {
                return onChangeSecondaryButtonState(fieldId)
            }
            2 -> {
                return onChangeButtonState(fieldId)
            }
            3 -> {
                return onChangeMaxLength(fieldId)
            }
            4 -> {
                return onChangeCursorVisible(fieldId)
            }
            5 -> {
                return onChangeHintType(fieldId)
            }
            6 -> {
                return onChangeImageState(fieldId)
            }
            7 -> {
                return onChangeText(fieldId)
            }
            8 -> {
                // Field 8, sendEnabledFlow, is handled inline by the same rule the helpers below
                // follow, setting bit 0x100.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L
                    }
                    return true
                }
            }
        }
        return false
    }
    /**
     * Each onChange helper down to onChangeText follows one pattern: ignore a nonzero field id, OR
     * in its own bit under the lock, and return true. They differ only in the bit.
     */
    fun onChangeInteractionState(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }
    fun onChangeSecondaryButtonState(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }
    fun onChangeButtonState(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }
    fun onChangeMaxLength(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }
    fun onChangeCursorVisible(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }
    fun onChangeHintType(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }
    fun onChangeImageState(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        return true
    }
    fun onChangeText(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        return true
    }

    /**
     * Reached from the ClickCallbacks built in init, where sourceId picks the view model call.
     * With no view model or an unknown id, the click does nothing.
     */
    override fun onClick(sourceId: Int) {
        // localize variables for thread safety
        // viewModel
        val viewModel = this.viewModel

        when(sourceId) {
            3 -> {
                viewModel?.stopSpeechRecognition()
            }
            4 -> {
                viewModel?.submitAnswer()
            }
            2 -> {
                viewModel?.startSpeechRecognition()
            }
        }
    }
    /**
     * Called through mCallback82, which ImeActionListener receives for the keyboard action on
     * textInput. It stops speech recognition when a view model is present.
     */
    override fun invokeAction() {
        // localize variables for thread safety
        // viewModel
        val viewModel = this.viewModel
        viewModel?.stopSpeechRecognition()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Flags are copied and cleared under the lock, so an emission arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // viewModel
        val viewModel = this.viewModel
        // field variables
        val interactionStateValue: InputUiState?
        val buttonStateValue: ButtonState?
        val secondaryButtonStateValue: ButtonState?
        val maxLengthValue: Int?
        val viewModelCursorVisibleValue: Boolean
        val viewModelInputModeValue: AnswerInputMode?
        val viewModelSrEnabledFlowValue: Boolean
        val viewModelUserInputTextValue: String?
        val viewModelSendEnabledFlowValue: Boolean

        // 0x7ff covers all eleven bits. When none is set, every value keeps its null or false
        // default and no block below runs.
        if ((dirtyFlags and 0x7ffL) != 0L) {
            // Mask 0x605 is uiState (0x1) plus srState (0x4) plus the view model and full-pass
            // bits, since the mic button needs both flows. Example: srState emits and sets 0x4;
            // 0x4 and 0x605 is nonzero, so both flows are reread, while 0x4 and 0x602 is zero, so
            // the submit button is left as is.
            if ((dirtyFlags and 0x605L) != 0L) {
                // read viewModel.uiState.value and viewModel.srState.value
                val interactionState = viewModel?.uiState
                val buttonState = viewModel?.srState
                // Registration ties each flow to the local field id matching its bit, so later
                // emissions come back through onFieldChange with that id.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, interactionState)
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, buttonState)
                interactionStateValue = interactionState?.value
                buttonStateValue = buttonState?.value
            }
            else {
                // A default set when a read is skipped is only used under the same or a narrower
                // mask, so it never reaches a view.
                interactionStateValue = null
                buttonStateValue = null
            }
            if ((dirtyFlags and 0x602L) != 0L) {
                // read viewModel.secondaryButtonState.value
                val secondaryButtonState = viewModel?.submitState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, secondaryButtonState)
                secondaryButtonStateValue = secondaryButtonState?.value
            }
            else {
                secondaryButtonStateValue = null
            }
            if ((dirtyFlags and 0x608L) != 0L) {
                // read viewModel.characterCount.value
                val maxLength = viewModel?.characterCount
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, maxLength)
                maxLengthValue = maxLength?.value
            }
            else {
                maxLengthValue = null
            }
            if ((dirtyFlags and 0x610L) != 0L) {
                // read viewModel.cursorVisible.value
                val cursorVisible = viewModel?.getCursorVisible()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, cursorVisible)
                // safeUnbox turns a null value, as from a missing view model, into false.
                viewModelCursorVisibleValue = ViewDataBinding.safeUnbox(cursorVisible?.value)
            }
            else {
                viewModelCursorVisibleValue = false
            }
            if ((dirtyFlags and 0x620L) != 0L) {
                // read viewModel.inputMode.value
                val inputMode = viewModel?.inputMode
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, inputMode)
                viewModelInputModeValue = inputMode?.value
            }
            else {
                viewModelInputModeValue = null
            }
            if ((dirtyFlags and 0x640L) != 0L) {
                // read viewModel.srEnabledFlow.value
                val srEnabledFlow = viewModel?.srEnabledFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, srEnabledFlow)
                viewModelSrEnabledFlowValue = ViewDataBinding.safeUnbox(srEnabledFlow?.value)
            }
            else {
                viewModelSrEnabledFlowValue = false
            }
            if ((dirtyFlags and 0x680L) != 0L) {
                // read viewModel.userInputText.value
                val userInputText = viewModel?.getUserInputText()
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, userInputText)
                viewModelUserInputTextValue = userInputText?.value
            }
            else {
                viewModelUserInputTextValue = null
            }
            if ((dirtyFlags and 0x700L) != 0L) {
                // read viewModel.sendEnabledFlow.value
                val sendEnabledFlow = viewModel?.sendEnabledFlow
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, sendEnabledFlow)
                viewModelSendEnabledFlowValue = ViewDataBinding.safeUnbox(sendEnabledFlow?.value)
            }
            else {
                viewModelSendEnabledFlowValue = false
            }
        }
        else {

                interactionStateValue = null
                buttonStateValue = null
                secondaryButtonStateValue = null
                maxLengthValue = null
                viewModelCursorVisibleValue = false
                viewModelInputModeValue = null
                viewModelSrEnabledFlowValue = false
                viewModelUserInputTextValue = null
                viewModelSendEnabledFlowValue = false
        }
        // One-time setup, run only on the full pass that follows invalidateAll.
        if ((dirtyFlags and 0x400L) != 0L) {
            this.stopButton.setOnClickListener(this.mCallback83)
            ViewTintUtils.tintLeftDrawable(this.loadingAnimation, IconStyle.GREY)
            this.submitButton.setOnClickListener(this.mCallback84)
            this.speakIcon.setOnClickListener(this.mCallback85)
            ViewExtensions.showCursorAfterAction(this.textInput)
            val textInput = this.textInput
            val action = this.mCallback82
            // send action on the keyboard, no suggestions
            textInput.imeOptions = 4
            textInput.setRawInputType(524288)
            textInput.setOnEditorActionListener(ImeActionListener(textInput, action))
            // Connects textInputandroidTextAttrChanged, so edits flow back into userInputText.
            TextBindingAdapters.setTextWatcher(this.textInput, textInputandroidTextAttrChanged)
        }
        if ((dirtyFlags and 0x680L) != 0L) {
            // Both the stop button's content description and the field's text follow
            // userInputText, and a null value is passed to both adapters.
            BindingAdapters.setContentDescription(this.stopButton, viewModelUserInputTextValue)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInput, viewModelUserInputTextValue)
        }
        if ((dirtyFlags and 0x605L) != 0L) {
            val micButton = this.micButton
            val context = micButton.getContext()
            // srState picks the background. SR_STARTED and SR_LOADING each have their own
            // drawable, and any other value, including null, gets the default.
            val backgroundRes = when (buttonStateValue) {
                ButtonState.SR_STARTED -> 2131231821
                ButtonState.SR_LOADING -> 2131231820
                else -> 2131231121
            }
            micButton.setBackground(ContextCompat.getDrawable(context, backgroundRes))
            // Enabled only when uiState is ENABLED and recognition isn't loading. A null uiState,
            // as with no view model, disables the button.
            micButton.setEnabled(interactionStateValue == InputUiState.ENABLED && buttonStateValue != ButtonState.SR_LOADING)
        }
        if ((dirtyFlags and 0x604L) != 0L) {
            // Mask 0x604 leaves out uiState because only srState matters here. The value is 0
            // while SR_LOADING and 8 otherwise.
            this.loadingAnimation.setVisibility(if (buttonStateValue == ButtonState.SR_LOADING) 0 else 8)
        }
        if ((dirtyFlags and 0x602L) != 0L) {
            val submitButton = this.submitButton
            // In SR_IDLE the submit button keeps whatever background and enabled state it already
            // had. A null state passes this check, falls to the default drawable and ends up
            // enabled, since null equals neither disabled state.
            if (secondaryButtonStateValue != ButtonState.SR_IDLE) {
                val context = submitButton.getContext()
                val backgroundRes = when (secondaryButtonStateValue) {
                    ButtonState.SUBMIT_DISABLED -> 2131231877
                    ButtonState.SUBMIT -> 2131231876
                    ButtonState.SEND_DISABLED -> 2131231838
                    else -> 2131231837
                }
                submitButton.setBackground(ContextCompat.getDrawable(context, backgroundRes))
                submitButton.setEnabled(secondaryButtonStateValue != ButtonState.SUBMIT_DISABLED && secondaryButtonStateValue != ButtonState.SEND_DISABLED)
            }
        }
        if ((dirtyFlags and 0x640L) != 0L) {
            // The icon swaps between two drawables on srEnabledFlow, and false is used when the
            // flow or the model is missing.
            this.speakIcon.setImageResource(if (viewModelSrEnabledFlowValue) 2131231842 else 2131231843)
        }
        if ((dirtyFlags and 0x700L) != 0L) {
            // animateVisibility receives false whenever sendEnabledFlow or the view model is null.
            BindingAdapters.animateVisibility(this.sendContainer, viewModelSendEnabledFlowValue)
        }
        if ((dirtyFlags and 0x620L) != 0L) {
            val textInput = this.textInput
            // the hint follows the input mode, none for an unknown mode
            var hint: String? = null
            when (viewModelInputModeValue) {
                AnswerInputMode.TYPE_ANSWER -> hint = textInput.getContext().getString(2132017563)
                AnswerInputMode.SR_LISTENING -> hint = textInput.getContext().getString(2132017565)
                AnswerInputMode.SELECT_OPTION -> hint = textInput.getContext().getString(2132017564)
                else -> {}
            }
            // Always called, so a null or unlisted mode clears any earlier hint.
            textInput.setHint(hint)
        }
        if ((dirtyFlags and 0x610L) != 0L) {
            this.textInput.setCursorVisible(viewModelCursorVisibleValue)
        }
        if ((dirtyFlags and 0x608L) != 0L) {
            // A null characterCount leaves the existing filters in place. A value replaces all
            // filters with a single LengthFilter; for example, 200 caps the field at 200
            // characters.
            if (maxLengthValue != null) {
                this.textInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLengthValue)))
            }
        }
        if ((dirtyFlags and 0x601L) != 0L) {
            // The field stays enabled for any state other than DISABLED, null included.
            this.textInput.setEnabled(interactionStateValue != InputUiState.DISABLED)
        }
        // Mask 0x600 runs only when the view model changes or on the full pass. It rebuilds these
        // listeners because each one captures the current viewModel, which may be null.
        if ((dirtyFlags and 0x600L) != 0L) {
            val textInput = this.textInput
            textInput.setOnClickListener(MultiClickListener(2, viewModel, textInput))
            textInput.setOnFocusChangeListener(FocusChangeListener(viewModel, textInput))
            textInput.setOnSelectionChangedListener(SelectionChangedListener(viewModel, 5))
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState
        flag 1 (0x2L): viewModel.secondaryButtonState
        flag 2 (0x4L): viewModel.srState
        flag 3 (0x8L): viewModel.characterCount
        flag 4 (0x10L): viewModel.cursorVisible
        flag 5 (0x20L): viewModel.inputMode
        flag 6 (0x40L): viewModel.srEnabledFlow
        flag 7 (0x80L): viewModel.userInputText
        flag 8 (0x100L): viewModel.sendEnabledFlow
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps two view ids that have no binding expressions to their slots in the mapBindings
         * array, 8 and 9. The class passes these to the base constructor as the plain View and the
         * RecyclerView.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362910, 8)
            sViewsWithIds.put(2131363051, 9)
        }
    }
}
