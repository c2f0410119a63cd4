/*
 * Lists the one-off effects the lesson result screen can emit. Data-free steps are objects and the
 * rest are data classes, so effects compare by value where they carry data.
 */
package app.drarinex.evaluation

import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

/** One-off steps of the result screen, handled by its ActionCollector. */
sealed class LessonEffect {
    /**
     * Compared by index, so two effects with the same index are equal.
     */
    data class PlayStarAnimation(val index: Int) : LessonEffect()
    data class PlayLayoutAnimation(val appearance: ResultAppearance) : LessonEffect()
    /**
     * A singleton, so every emission of it is the same instance and equal to the others.
     */
    object ActivatePrimaryButton : LessonEffect()
    object PlayConfettiAnimation : LessonEffect()
    object PlayLessonCompletedAnimation : LessonEffect()
    object Play3StarsSound : LessonEffect()
    object CloseEffect : LessonEffect()
    /**
     * streak is nullable, so the summary can be opened without one.
     */
    data class NavigateToUserProgressSummary(val resultSummary: LessonResultSummary, val streak: EarnedStreak?) : LessonEffect()
    data class ReturnRecommendedLevel(val recommendedLevel: Int) : LessonEffect()
    data class NavigateToLeaveReview(val lessonId: Long) : LessonEffect()
}
