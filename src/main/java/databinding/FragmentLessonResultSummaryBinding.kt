/*
 * Declares the result layout's views as fields that the implementation passes in, together with
 * five alias getters and the view-model and primary-button hooks that the implementation supplies.
 * inflate lets DataBindingUtil create the binding for fragment_lesson_result_summary and returns
 * it as this type. The superclass gets a local field count of 5.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ActionBinding
import app.databinding.ActionPanelBinding
import app.drarinex.evaluation.LessonResultSummaryContract
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.R
import com.belriria.student.custom_view.button.CustomButton

/**
 * Base of the lesson result binding (fragment_lesson_result_summary), under the names the fragment
 * uses. Its implementation (app.databinding.LessonResultSummaryBinding) names five of the views
 * otherwise: those names stand below as the same views.
 */
abstract class FragmentLessonResultSummaryBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val actionButtonsView: ConstraintLayout,
    @JvmField val resultAnimation: LottieAnimationView,
    @JvmField val confettiAnimation: LottieAnimationView,
    @JvmField val lessonCompletedAnimation: LottieAnimationView,
    @JvmField val layoutCorrectAnswer: ConstraintLayout,
    @JvmField val answersText: TextView,
    @JvmField val layoutPointMap: View,
    @JvmField val hintTextView: TextView,
    @JvmField val lottieBackSlashIcon: LottieAnimationView,
    @JvmField val levelIcon: View,
    /** The leave-review button (view_leave_review), shown once the result is revealed. */
    @JvmField val includedlayoutNoConnection: ActionPanelBinding,
    @JvmField val dropdownHud: ActionBinding,
    @JvmField val notificationHudContainer: ConstraintLayout,
    @JvmField val solutionPercentText: TextView,
    @JvmField val secondaryButton: CustomButton,
    @JvmField val recommendedLevelSubTitleText: TextView,
    @JvmField val recommendedLevelTitleText: TextView,
    @JvmField val lottieErrorIcon: LottieAnimationView,
    @JvmField val starsAnimation: LottieAnimationView,
    @JvmField val resultGroup: LinearLayout,
    @JvmField val layoutStars: LinearLayout,
    @JvmField val subtitleText: TextView,
    @JvmField val lottiePaMasteryIcon: LottieAnimationView,
    @JvmField val titleTextView: TextView,
) : ViewDataBinding(bindingComponent, root, 5) {

    /**
     * Each alias is a getter that returns its field. For example, resultContainer returns the same
     * object as layoutCorrectAnswer.
     */
    val resultContainer get() = layoutCorrectAnswer
    val actionPanel get() = includedlayoutNoConnection
    val dropdownContainer get() = notificationHudContainer
    val subtitleGroup get() = layoutStars
    val resultTitle get() = titleTextView

    /**
     * contract's getter reads this field, but its setter goes to setViewModel. The two agree only
     * if the implementation's setViewModel stores the value here.
     */
    protected var vm: LessonResultSummaryContract? = null

    /** Enables the primary (continue) button once the lesson is evaluated. */
    @JvmField protected var isSuccessful: Boolean? = null

    /**
     * A plain property with no binding hook, so changing it does not trigger a rebind.
     */
    var showBackButton: Boolean? = null

    /**
     * Lets Kotlin callers assign the view model as a property. Assigning it calls setViewModel.
     */
    var contract: LessonResultSummaryContract?
        get() = vm
        set(value) = setViewModel(value)

    abstract fun setViewModel(vm: LessonResultSummaryContract?)

    abstract fun setSuccessful(successful: Boolean?)

    /**
     * Passes straight to setSuccessful, so true enables the primary button the same way as a
     * successful evaluation.
     */
    fun setPrimaryButtonActive(active: Boolean) = setSuccessful(active)

    companion object {
        // @JvmStatic lets Java callers use inflate as a static method without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentLessonResultSummaryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_lesson_result_summary, root, attachToRoot)
    }
}
