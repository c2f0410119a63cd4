/*
 * Binds the lesson result summary screen to a LessonResultSummaryContract view model and an
 * isSuccessful flag. Each setter and each flow change sets a bit in a shared dirty mask and asks
 * for a rebind. executeBindings then takes and clears that mask under the lock, and updates only
 * the views whose bits are set. The vm's events, summary and dropDownNotification state flows are
 * re-registered on each pass that reads them, so new emissions come back through onFieldChange as
 * further dirty bits. Two included layouts, actionPanel and dropdownHud, receive the same
 * invalidation, lifecycle owner and execution calls as this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import adapters.BindingAdapters.setVisibleIfPresent as setHintText
import callback.ActionCallback
import callback.ClickCallback
import app.leavereview.args.ActionItem
import levels.ItemModel
import levels.iconRes
import app.drarinex.evaluation.LessonResultSummaryContract
import app.drarinex.evaluation.ResultAppearance
import app.notification.ProgressState
import databinding.FragmentLessonResultSummaryBinding
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.custom_view.button.CustomButton
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary

@Suppress("SpellCheckingInspection")
class LessonResultSummaryBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : FragmentLessonResultSummaryBinding(
    bindingComponent, view,
    bindings[26] as ConstraintLayout,
    bindings[2] as LottieAnimationView,
    bindings[19] as LottieAnimationView,
    bindings[25] as LottieAnimationView,
    bindings[10] as ConstraintLayout,
    bindings[11] as TextView,
    bindings[24] as View,
    bindings[13] as TextView,
    bindings[20] as LottieAnimationView,
    bindings[4] as View,
    bindings[16] as ActionPanelBinding,
    bindings[17] as ActionBinding,
    bindings[15] as ConstraintLayout,
    bindings[12] as TextView,
    bindings[14] as CustomButton,
    bindings[9] as TextView,
    bindings[8] as TextView,
    bindings[21] as LottieAnimationView,
    bindings[1] as LottieAnimationView,
    bindings[3] as LinearLayout,
    bindings[6] as LinearLayout,
    bindings[7] as TextView,
    bindings[22] as LottieAnimationView,
    bindings[5] as TextView
), ActionCallback.ActionHandler, ClickCallback.ClickHandler {

    /**
     * mapBindings fills a 27-slot array: slot 0 is the root, slots 16 and 17 hold the included
     * bindings, and slots 18 to 26 are matched by view id from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds)
    )

    /**
     * Bit map: 0x1 events flow, 0x2 dropdown flow, 0x4 and 0x8 further flow ids, 0x10 id 4, 0x20
     * isSuccessful, 0x40 vm, 0x80 full rebind. The starting value of -1 is replaced with 0x80 by
     * invalidateAll in init.
     */
    private var mDirtyFlags = -1L
    private val mboundView0: ConstraintLayout
    private val mCallback80: () -> Unit
    private val mCallback81: View.OnClickListener

    /**
     * Each bound view's tag is nulled once mapBindings has located it, and setRootTag links this
     * binding to the root view. The callbacks must exist before invalidateAll queues the first
     * pass that attaches them.
     */
    init {
        resultAnimation.tag = null
        resultContainer.tag = null
        answersText.tag = null
        hintTextView.tag = null
        levelIcon.tag = null
        setContainedBinding(this.actionPanel)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        setContainedBinding(this.dropdownHud)
        dropdownContainer.tag = null
        solutionPercentText.tag = null
        secondaryButton.tag = null
        recommendedLevelSubTitleText.tag = null
        recommendedLevelTitleText.tag = null
        starsAnimation.tag = null
        resultGroup.tag = null
        subtitleGroup.tag = null
        subtitleText.tag = null
        resultTitle.tag = null
        setRootTag(view)
        // listeners
        mCallback80 = ActionCallback(this, 1)
        mCallback81 = ClickCallback(this, 2)
        invalidateAll()
    }

    /**
     * This is the ActionHandler method supplied to mCallback80. A null vm makes the action do
     * nothing.
     */
    override fun invokeAction() {
        vm?.onRetry()
    }

    // OnClickListener
    override fun onClick(sourceId: Int) {
        vm?.onPrimaryButtonClicked()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    /**
     * Only bit 0x20 is set, so a rebind caused just by this setter touches only
     * secondaryButton.isEnabled.
     */
    override fun setSuccessful(successful: Boolean?) {
        isSuccessful = successful
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(50)
        super.requestRebind()
    }

    /**
     * Bit 0x40 is part of every vm-dependent mask, so a new vm re-reads and re-registers all three
     * flows.
     */
    override fun setViewModel(vm: LessonResultSummaryContract?) {
        this.vm = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(74)
        super.requestRebind()
    }

    /**
     * The mask is copied and zeroed inside the lock. A flag raised while views are being updated
     * therefore survives and causes another pass. Example: with only the summary flow changed
     * (0x8), the 0xcb, 0xc9 and 0xc8 checks pass. The 0xc1, 0xc2 and 0xa0 checks fail, so
     * visibility, the dropdown and button enablement are left as they were.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val successful = isSuccessful
        val viewModel = vm
        val enabledDirtyFlags = dirtyFlags and 0xa0L
        // safeUnbox turns a null isSuccessful into false, so the button is disabled until the flag
        // is set to true.
        val buttonEnabled = if (enabledDirtyFlags != 0L) ViewDataBinding.safeUnbox(successful) else false
        var icon: Int? = null
        var appearance: ResultAppearance? = null
        var summary: LessonResultSummary? = null
        var progressState: ProgressState? = null
        var recommendedLevelSubTitleValue: String? = null
        var recommendedLevelTitleValue: String? = null
        var textHintTextValue: String? = null
        var summarySuccessful = false
        if (dirtyFlags and 0xcbL != 0L) {
            if (dirtyFlags and 0xc9L != 0L) {
                val vmEvents = viewModel?.observeEvents()
                val vmSummary = viewModel?.observeSummary()
                // Registering under local ids 0 and 3 routes later emissions to onFieldChange with
                // those ids. Passing a null flow, when vm is null, drops the earlier registration.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vmEvents)
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, vmSummary)
                appearance = vmEvents?.value
                summary = vmSummary?.value
                if (dirtyFlags and 0xc8L != 0L && summary != null) {
                    recommendedLevelSubTitleValue = summary.recommendedLevelSubTitle
                    recommendedLevelTitleValue = summary.recommendedLevelTitle
                    textHintTextValue = summary.hintText
                }
                summarySuccessful = ViewDataBinding.safeUnbox(summary?.isSuccessful)
            }
            if (dirtyFlags and 0xc2L != 0L) {
                val vmDropDownNotification = viewModel?.dropDownNotification
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, vmDropDownNotification)
                progressState = vmDropDownNotification?.value
            }
        }
        if (dirtyFlags and 0xc1L != 0L && appearance != null) {
            // This block runs only when the events flow holds a non-null appearance and the
            // events, vm or full-rebind bit is set.
            val resultAppearance = appearance
            // Example: PLACEMENT_TEST picks the first animation and shows resultContainer,
            // levelIcon and both recommended-level texts. It hides the stars, shows subtitleGroup
            // and hides resultGroup. It also gives subtitleText an empty string and GONE.
            resultAnimation.setAnimation(
                when (resultAppearance) {
                    ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS,
                    ResultAppearance.PLACEMENT_TEST,
                    ResultAppearance.PA_EXAM -> 2131951617
                    else -> 2131951616
                }
            )
            resultContainer.visibility = if (listOf(
                    ResultAppearance.PLACEMENT_TEST,
                    ResultAppearance.CORRECT_ANSWERS_WITH_STARS,
                    ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS,
                    ResultAppearance.PA_EXAM
                ).contains(resultAppearance)
            ) View.VISIBLE else View.GONE
            levelIcon.visibility = when (resultAppearance) {
                ResultAppearance.PLACEMENT_TEST, ResultAppearance.PA_EXAM -> View.VISIBLE
                else -> View.GONE
            }
            recommendedLevelSubTitleText.visibility =
                if (resultAppearance == ResultAppearance.PLACEMENT_TEST) View.VISIBLE else View.GONE
            recommendedLevelTitleText.visibility =
                if (resultAppearance == ResultAppearance.PLACEMENT_TEST) View.VISIBLE else View.GONE
            if (listOf(
                    ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS,
                    ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS,
                    ResultAppearance.CORRECT_ANSWERS_WITH_STARS
                ).contains(resultAppearance)
            ) {
                // playAnimation runs again on each pass through this block, including passes
                // caused only by a vm change.
                starsAnimation.visibility = View.VISIBLE
                starsAnimation.playAnimation()
            } else {
                // INVISIBLE rather than GONE keeps the stars' space in the layout.
                starsAnimation.visibility = View.INVISIBLE
            }
            resultGroup.visibility = when (resultAppearance) {
                ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS,
                ResultAppearance.PLACEMENT_TEST,
                ResultAppearance.PA_EXAM -> View.GONE
                else -> View.VISIBLE
            }
            subtitleGroup.visibility = if (listOf(
                    ResultAppearance.PLACEMENT_TEST,
                    ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS,
                    ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS
                ).contains(resultAppearance)
            ) View.VISIBLE else View.GONE
            subtitleText.text = when (resultAppearance) {
                ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS -> subtitleText.context.getString(2132017801)
                ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS -> subtitleText.context.getString(2132017802)
                else -> ""
            }
            // Only the two SUBTITLE appearances set a real string above, so subtitleText is shown
            // only for those.
            subtitleText.visibility = if (resultAppearance != ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS &&
                resultAppearance != ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS
            ) View.GONE else View.VISIBLE
        }
        if (dirtyFlags and 0xc8L != 0L && summary != null) {
            // This block runs only when the summary is non-null and the summary, vm or
            // full-rebind bit is set.
            val resultSummary = summary
            answersText.text = answersText.context.getString(
                2132017804,
                resultSummary.correctAnswers,
                resultSummary.totalAnswers
            )
            // The same hint value is also handed to setHintText, and a null summary field is
            // passed through as null.
            TextViewBindingAdapter.setText(hintTextView, textHintTextValue)
            setHintText(hintTextView, textHintTextValue)
            solutionPercentText.text = solutionPercentText.context.getString(
                2132017805,
                resultSummary.solutionPercentage
            )
            TextViewBindingAdapter.setText(recommendedLevelSubTitleText, recommendedLevelSubTitleValue)
            TextViewBindingAdapter.setText(recommendedLevelTitleText, recommendedLevelTitleValue)
        }
        // Icon priority: a non-null recommendedLevel wins, even when findByLevel returns null.
        // After that, PA_EXAM picks the success or failure icon. When no icon is found, the
        // previous background stays in place.
        if (dirtyFlags and 0xc9L != 0L) {
            val recommendedLevel = summary?.recommendedLevel
            if (recommendedLevel != null) {
                icon = ItemModel.findByLevel(recommendedLevel)?.iconRes
            } else if (appearance == ResultAppearance.PA_EXAM && summary?.isSuccessful == true) {
                icon = 2131231377
            } else if (appearance == ResultAppearance.PA_EXAM && summary?.isSuccessful == false) {
                icon = 2131231376
            }
            if (icon != null) {
                levelIcon.background = ContextCompat.getDrawable(levelIcon.context, icon)
            }
            val titleAppearance = appearance
            val context = resultTitle.context
            val titleRes = when (titleAppearance) {
                ResultAppearance.PLACEMENT_TEST -> 2132017806
                // summarySuccessful comes from safeUnbox, so a null isSuccessful shows the failure
                // title. Under the same conditions, the icon branch above picks no icon.
                ResultAppearance.PA_EXAM -> if (summarySuccessful) 2132017559 else 2132017558
                else -> 2132017807
            }
            resultTitle.text = context.getString(titleRes)
        }
        // The label, action colour and listeners do not depend on vm or isSuccessful, so they are
        // set only on a full rebind.
        if (dirtyFlags and 0x80L != 0L) {
            actionPanel.setItem(ActionItem.BLUE)
            actionPanel.setOnClick(mCallback80)
            actionPanel.setLabel(root.resources.getString(2132017741))
            secondaryButton.setOnClickListener(mCallback81)
        }
        if (dirtyFlags and 0xc2L != 0L) {
            dropdownHud.setItem(progressState)
        }
        if (enabledDirtyFlags != 0L) {
            secondaryButton.isEnabled = buttonEnabled
        }
        // The included bindings run their own pending work after this pass, for example the
        // progressState just passed to dropdownHud.
        executeBindingsOn(this.actionPanel)
        executeBindingsOn(this.dropdownHud)
    }

    /**
     * The own mask is checked under the lock first. After that, the included bindings are asked,
     * since they can have pending work of their own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (this.actionPanel.hasPendingBindings()) {
            return true
        }
        if (this.dropdownHud.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * The mask is assigned rather than OR-ed, so it drops other pending bits. Bit 0x80 already
     * passes every mask that executeBindings tests except 0xa0's isSuccessful bit, which it also
     * contains.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        this.actionPanel.invalidateAll()
        this.dropdownHud.invalidateAll()
        super.requestRebind()
    }

    /**
     * Passing the owner down lets the included bindings observe lifecycle-aware sources with the
     * same owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        this.actionPanel.setLifecycleOwner(lifecycleOwner)
        this.dropdownHud.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * localFieldId is the registration id used in updateStateFlowRegistration, not a view id.
     * Returning true reports that the change needs a rebind, and unknown ids or fieldIds return
     * false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeLevelField(fieldId)
            1 -> return onChangeResultField(fieldId)
            2 -> return onChangeSummaryField(fieldId)
            3 -> return onChangeSubtitleField(fieldId)
            4 -> if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Each of these handlers accepts only fieldId 0, which marks the whole value as changed, and
     * sets one bit. For example, id 0 (the events flow) sets 0x1.
     */
    fun onChangeLevelField(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    fun onChangeResultField(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    fun onChangeSummaryField(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    fun onChangeSubtitleField(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    companion object {
        /**
         * The first setIncludes call adds the layout named view_leave_review to the root (slot 0)
         * as slot 16. The second adds the layout named dropdown_notification_hud to the container
         * at slot 15 as slot 17.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(27)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0, arrayOf("view_leave_review"), intArrayOf(16), intArrayOf(2131558756))
            sIncludes.setIncludes(15, arrayOf("dropdown_notification_hud"), intArrayOf(17), intArrayOf(2131558477))
            // Each key is a view id and each value is its slot in the bindings array passed to the
            // constructor.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131363063, 18)
            sViewsWithIds.put(2131362144, 19)
            sViewsWithIds.put(2131362393, 20)
            sViewsWithIds.put(2131362987, 21)
            sViewsWithIds.put(2131363194, 22)
            sViewsWithIds.put(2131362213, 23)
            sViewsWithIds.put(2131362283, 24)
            sViewsWithIds.put(2131362186, 25)
            sViewsWithIds.put(2131361859, 26)
        }
    }
}
