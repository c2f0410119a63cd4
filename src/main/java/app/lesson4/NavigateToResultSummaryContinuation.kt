/*
 * Starts navigation to the lesson result summary. It sets the navigating flag and suspends until a
 * non-null lesson exists. It then builds summary arguments from the lesson's type and session id,
 * the correct-answer count, the wrong answers and any assignment id, and sends them in one effect
 * with the lesson id and streak.
 */
package app.lesson4

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun LessonSharedViewModelImpl.navigateToLessonResultSummary(
    correctUserAnswers: Int?,
    wrongAnswers: Set<String>,
) {
    // The flag is set before the wait, so it is already true while the lesson is still null.
    isNavigatingToSummary.value = true
    val currentLesson = lesson.filterNotNull().first()
    val lessonType = currentLesson.type
    val sessionId = currentLesson.sessionId
    val drariNexArgs = LessonResultSummaryArgs(
        lessonType = lessonType,
        sessionId = sessionId,
        progression = correctUserAnswers,
        previousReachedGoals = wrongAnswers,
        assignmentId = lessonArgumentsState.value?.assignmentId
    )
    effects().send(
        ChatbotEffect.ShowSpeechHintEvent(
            lessonId = currentLesson.id,
            drariNexArgs = drariNexArgs,
            streak = currentLesson.streak
        )
    )

}
