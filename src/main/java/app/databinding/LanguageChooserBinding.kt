/*
 * Binds a language chooser screen's view model to its title, subtitle and an included loading
 * button, and redraws only what changed. Setters and change callbacks OR bits into mDirtyFlags
 * under the object lock. executeBindings takes and clears those bits in one synchronized step,
 * re-subscribes to the model's isLoading, mode and progress state flows, and updates the views
 * whose bits are set. Each flow is registered under a local field id (1, 2 or 3), and
 * onFieldChange maps that id back to a bit, so a later emission marks only its own views dirty.
 * The included button's click comes back through invokeAction, which asks the model to dismiss.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.languagechooser.LanguageChooserViewModel
import button.ButtonStyle
import callback.ActionCallback
import com.belriria.student.R
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes

class LanguageChooserBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : RecyclerBinding(bindingComponent, view, bindings[4] as View,
        bindings[3] as LoadingButtonBinding,
        bindings[5] as RecyclerView,
        bindings[2] as TextView,
        bindings[1] as TextView
), ActionCallback.ActionHandler {
    /**
     * Pending-change bits: 0x1 included button, 0x2 isLoading flow, 0x4 mode flow, 0x8 progress
     * flow, 0x10 view model, 0x20 full refresh. The -1 start value is replaced when init calls
     * invalidateAll.
     */
    private var mDirtyFlags: Long = -1

    // views
    private val mboundView0: androidx.constraintlayout.widget.ConstraintLayout

    /**
     * Click handler for the included button, built with id 1 and routed to invokeAction.
     */
    private val mCallback23: Function0<Unit>

    init {
        mboundView0 = bindings[0] as ConstraintLayout
        // Clears the tag that was used to find this view while the bindings were mapped; the text
        // views below get the same treatment.
        mboundView0.setTag(null)
        // Lets this binding drive and refresh the included button binding.
        setContainedBinding(toolbarInclude)
        subtitleText.setTag(null)
        titleText.setTag(null)
        setRootTag(view)
        // Created before invalidateAll, so the first executeBindings pass can hand it to the
        // button.
        mCallback23 = ActionCallback(this, 1)
        invalidateAll()
    }

    /**
     * Maps the inflated view tree into six slots using the include and id tables in the companion,
     * then runs the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds)
    ) {
    }

    /**
     * Reports every variable id as unknown; this binding takes its view model through setViewModel
     * instead.
     */
    public override fun setVariable(variableId: Int, `object`: Any?): Boolean {
        return false
    }

    /**
     * Bit 0x10 falls inside all three flow masks, so the next pass re-subscribes to every flow of
     * the new model; requestRebind schedules that pass.
     */
    public override fun setViewModel(viewModel: LanguageChooserViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(74)
        requestRebind()
    }

    fun onChangeLoadingButton(localFieldId: Int): Boolean {
        // Only field id 0 of the watched object counts as a change; any other id is ignored and
        // returns false.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onChangeLiveBoolean(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onChangeLanguageMode(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * A click with no view model set does nothing.
     */
    public override fun invokeAction() {
        val dismissmodel = viewModel
        if (dismissmodel != null) {
            dismissmodel.dismiss()
        }
    }

    /**
     * Example: when only the progress flow emits, onFieldChange(3, _, 0) sets 0x8. That bit
     * matches only 0x3e and 0x38, so progress is re-read and only the button's enabled state is
     * reset, while title and subtitle stay untouched.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Reading and clearing under the same lock means a change flagged during this pass is kept
        // for the next one and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model = viewModel
        var equalityOperationModelObserveProgressValue = false
        var modelObserveIsLoadingValue: Boolean? = null
        var languageModeVmLiveDataValue: LanguageChooserMode? = null
        if (dirtyFlags and 0x3eL != 0L) {
            if (dirtyFlags and 0x32L != 0L) {
                val modelObserveIsLoadingGetValue = if (model != null) {
                    model.observeIsLoading()
                } else {
                    null
                }
                // Re-registering under id 1 moves the subscription to the current model's flow, or
                // drops it when the model is null, so later emissions arrive as onFieldChange(1,
                // ...).
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelObserveIsLoadingGetValue)
                if (modelObserveIsLoadingGetValue != null) {
                    modelObserveIsLoadingValue = modelObserveIsLoadingGetValue.value
                }
            }
            if (dirtyFlags and 0x34L != 0L) {
                val languageModeVmLiveData = if (model != null) {
                    model.observeMode()
                } else {
                    null
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, languageModeVmLiveData)
                if (languageModeVmLiveData != null) {
                    languageModeVmLiveDataValue = languageModeVmLiveData.value
                }
            }
            if (dirtyFlags and 0x38L != 0L) {
                val modelObserveProgress = if (model != null) {
                    model.observeProgress()
                } else {
                    null
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, modelObserveProgress)
                val modelObserveProgressValue = if (modelObserveProgress != null) modelObserveProgress.value else null
                // The button is enabled exactly when the progress flow holds a non-null value; a
                // null model or flow leaves it disabled.
                equalityOperationModelObserveProgressValue = modelObserveProgressValue != null
            }
        }
        if (dirtyFlags and 0x38L != 0L) {
            this.toolbarInclude.setIsEnabled(equalityOperationModelObserveProgressValue)
        }
        if (dirtyFlags and 0x32L != 0L) {
            this.toolbarInclude.setIsLoading(modelObserveIsLoadingValue)
        }
        // Only invalidateAll sets bit 0x20 in this binding, so the click handler and primary style
        // are pushed once per full refresh.
        if (dirtyFlags and 0x20L != 0L) {
            this.toolbarInclude.setOnClick(mCallback23)
            this.toolbarInclude.setStyle(ButtonStyle.PRIMARY)
        }
        if (dirtyFlags and 0x34L != 0L) {
            val mode = languageModeVmLiveDataValue
            val context = this.subtitleText.getContext()
            // Starts at the subtitle string resource for TargetLanguageMode, which keeps it
            // because it skips the branches below. Any unlisted mode, including a null mode when
            // no view model is set, reaches the last else and throws.
            var subtitleRes = 2132018352
            if (mode !is LanguageChooserMode.TargetLanguageMode) {
                if (mode is LanguageChooserMode.CourseTypeMode) {
                    subtitleRes = 2132018355
                } else if (mode is LanguageChooserMode.CourseChooserMode) {
                    subtitleRes = 2132018242
                } else if (mode is LanguageChooserMode.SourceLanguageMode) {
                    val selectedTargetLanguage = mode.selectedTargetLanguage
                    // special courses other than the English speaking training share one subtitle
                    if (selectedTargetLanguage != null && selectedTargetLanguage.isSpecialCourse &&
                        selectedTargetLanguage.learnedCourse?.courseRes != CourseRes.EN_SPEAKING_TRAINING
                    ) {
                        subtitleRes = 2132018234
                    } else {
                        // When the target is not a shared special course, its code picks the
                        // subtitle. A null target keeps the starting subtitle, and any unknown
                        // code throws.
                        when (selectedTargetLanguage?.code) {
                            LanguageRes.EN.code -> subtitleRes = 2132018228
                            LanguageRes.DE.code -> subtitleRes = 2132018227
                            LanguageRes.ES.code -> subtitleRes = 2132018231
                            LanguageRes.FR.code -> subtitleRes = 2132018232
                            LanguageRes.HU.code -> subtitleRes = 2132018233
                            null -> {}
                            else -> throw IllegalArgumentException("No such target language!")
                        }
                    }
                } else {
                    throw IllegalArgumentException("No such mode")
                }
            }
            this.subtitleText.setText(context.getString(subtitleRes))
            val stringValueOfLanguageModeVmLiveDataValueTitle: String =
                if (mode == LanguageChooserMode.TargetLanguageMode) {
                    titleText.getContext().getString(2132018353)
                } else if (mode is LanguageChooserMode.CourseTypeMode) {
                    titleText.getContext().getString(2132018356)
                } else if (mode is LanguageChooserMode.CourseChooserMode) {
                    titleText.getContext().getString(2132018243)
                } else if (mode is LanguageChooserMode.SourceLanguageMode) {
                    if (mode.selectedTargetLanguage!!.isKidsCourse)
                        titleText.getContext().getString(2132018229)
                    else if (mode.selectedTargetLanguage!!.isEspCourse)
                        titleText.getContext().getString(2132018238)
                    else
                        titleText.getContext().getString(2132018235)
                } else {
                    throw IllegalArgumentException("There is no title for this language chooser mode: $mode")
                }
            this.titleText.setText(stringValueOfLanguageModeVmLiveDataValueTitle)
        }
        // Runs the included button's pending bindings after the setters above, so it draws with
        // the values just assigned.
        executeBindingsOn(this.toolbarInclude)
    }

    /**
     * Reports pending work if any bit is flagged here or if the included button still has work of
     * its own.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x20 lies in every mask checked in executeBindings, so this
            // one bit forces a full redraw.
            mDirtyFlags = 0x20L
        }
        toolbarInclude.invalidateAll()
        requestRebind()
    }

    /**
     * Routes a change from a registered observable to its bit: slot 0 is the button, 1 isLoading,
     * 2 mode and 3 progress.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeLoadingButton(fieldId)
            }
            1 -> {
                return onChangeLiveBoolean(fieldId)
            }
            2 -> {
                return onChangeLanguageMode(fieldId)
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * The included button gets the same owner, so its observers follow this lifecycle.
     */
    public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbarInclude.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            // Six slots: root slot 0 includes the loading_button layout into slot 3, and the views
            // with ids divide and list take slots 4 and 5, matching the casts in the constructor.
            sIncludes = ViewDataBinding.IncludedLayouts(6)
            sIncludes.setIncludes(
                0, arrayOf("loading_button"), intArrayOf(3),
            intArrayOf(R.layout.loading_button)
            );
            sViewsWithIds = SparseIntArray()
            // View Ids
            sViewsWithIds.put(R.id.divide, 4)
            sViewsWithIds.put(R.id.list, 5)
        }
    }
}
