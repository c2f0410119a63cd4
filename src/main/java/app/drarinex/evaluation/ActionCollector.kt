/*
 * Turns each LessonEffect from the lesson result summary screen into a UI, navigation or activity
 * call on the given LessonResultSummaryFragment. ActionCollector is the FlowCollector that
 * subscribeToActions passes to the view model's action flow, so emit runs once for each effect, in
 * emission order.
 */
package app.drarinex.evaluation

import com.belriria.student.feature.analytics.leave_review.ReviewType
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.model.learning.exercise.Audio
import kotlinx.coroutines.flow.FlowCollector
import android.app.Activity
import android.content.Intent
import androidx.navigation.fragment.findNavController
import app.database.NavigationHelper
import app.navigation.actions.UserProgressSummaryAction

class ActionCollector(
    val fragment: LessonResultSummaryFragment
) : FlowCollector<LessonEffect> {

    override suspend fun emit(value: LessonEffect) {
        when (value) {
            is LessonEffect.PlayStarAnimation -> {
                // If no indicator view is found for this index, the safe call skips the animation.
                fragment.findIndicatorView(value.index)?.playAnimation()
            }
            is LessonEffect.PlayLayoutAnimation -> {
                fragment.animateTitle(value.appearance)
            }
            LessonEffect.ActivatePrimaryButton -> {
                fragment.binding.setPrimaryButtonActive(true)
            }
            LessonEffect.PlayConfettiAnimation -> {
                fragment.binding.confettiAnimation.playAnimation()
            }
            LessonEffect.PlayLessonCompletedAnimation -> {
                fragment.binding.lessonCompletedAnimation.playAnimation()
            }
            is LessonEffect.NavigateToUserProgressSummary -> {
                // The summary and streak carried by the effect become the navigation arguments for
                // the progress summary screen.
                val action = UserProgressSummaryAction(value.resultSummary, value.streak)
                NavigationHelper.navigate(fragment.findNavController(), action)
            }
            is LessonEffect.ReturnRecommendedLevel -> {
                val activity = fragment.requireActivity()
                // The result is set before finish() so that the caller gets RESULT_OK with the
                // level under the "RECOMMENDED_LEVEL" extra.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("RECOMMENDED_LEVEL", value.recommendedLevel)
                )
                activity.finish()
            }
            is LessonEffect.NavigateToLeaveReview -> {
                // The lesson id is wrapped in ReviewType.Lesson, which becomes the "reviewType"
                // bundle argument of this navigation action.
                val action = ActionLessonResultSummaryFragmentToLeaveLessonFeedbackFragment(ReviewType.Lesson(value.lessonId))
                NavigationHelper.navigate(fragment.findNavController(), action)
            }
            LessonEffect.Play3StarsSound -> {
                // The !! throws a NullPointerException if the fragment's sessionSourceId is null
                // when this effect arrives.
                fragment.audioPlayer.play(
                    Audio(fragment.sessionSourceId!!),
                    false
                )
            }
            LessonEffect.CloseEffect -> {
                // Finishes the host activity without setting a result, unlike
                // ReturnRecommendedLevel.
                fragment.requireActivity().finish()
            }
        }
    }
}
