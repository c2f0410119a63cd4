/*
 * Evaluates a finished lesson and drives the summary screen from the result. invoke reads the
 * cached user and requests the evaluation. Each emitted summary passes first through
 * SyncTargetLanguageContinuation, which saves the returned user or resets the language, and then
 * into SummaryCollector, which publishes the summary, settles the pending completion event and
 * sends UI effects. Failures go through collectWithErrorHandling, whose retry launches a fresh
 * evaluation in viewModelScope.
 */
package app.drarinex.evaluation

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.model.user.User
import api.request.LessonEvaluationRequest
import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// Coroutine logic extracted from LessonResultSummaryViewModelImpl.evaluateLesson()
class EvaluateLessonContinuation(
    private val viewModel: LessonResultSummaryViewModelImpl,
    private val args: LessonResultSummaryArgs
) {
    suspend fun invoke() {
        // The cached user is read once, before the request, so every emission is compared against
        // the target language the user had before this evaluation.
        val user = viewModel.userRepository.getCachedUser()
        val flow = viewModel.lessonRepository
            .evaluateLesson(
                LessonEvaluationRequest(
                    args.sessionId,
                    args.progression,
                    args.previousReachedGoals,
                    args.assignmentId
                ),
                args.lessonType
            )
        viewModel.collectWithErrorHandling(
            flow.onEach(SyncTargetLanguageContinuation(viewModel, user)::emit)
        ) {
            // Retry handler: evaluates the lesson again
            { _: Throwable ->
                viewModel.viewModelScope.launch {
                    // The retry makes a new instance with the same args, so it reads the cached
                    // user again and sends a new evaluation request.
                    EvaluateLessonContinuation(viewModel, args).invoke()
                }
            }
        }.collect(SummaryCollector(viewModel, args))
    }

    class SyncTargetLanguageContinuation(
        private val viewModel: LessonResultSummaryViewModelImpl,
        private val localUser: User
    ) {
        suspend fun emit(value: LessonResultSummary) {
            val user = value.user
            // If the returned user is null, nothing is saved or reset; if both target languages
            // are null, the codes match and the user is saved.
            if (user != null && user.targetLanguage?.code != localUser.targetLanguage?.code) {
                viewModel.resetUserToOriginalTargetLanguage(localUser)
            } else {
                if (user != null) {
                    viewModel.userRepository.saveUser(user)
                }
            }
        }
    }

    class SummaryCollector(
        private val viewModel: LessonResultSummaryViewModelImpl,
        private val args: LessonResultSummaryArgs
    ) : FlowCollector<LessonResultSummary> {
        override suspend fun emit(value: LessonResultSummary) {
            viewModel.mutableResultSummary.value = value
            // The pending LessonCompleted event (put when the lesson started) is sent as it stands.
            viewModel.analytics2.modify(
                PendingEventParams(AnalyticsEvent.LessonCompleted::class, args.lessonType),
                { it }
            )
            // The pending entry is removed once it has been handled, so no entry for this lesson
            // type is left behind.
            viewModel.analytics2.erase(PendingEventParams(AnalyticsEvent.LessonCompleted::class, args.lessonType))
            viewModel.actionEvents.send(
                LessonEffect.PlayLayoutAnimation(viewModel.observeEvents().value)
            )
            viewModel.actionEvents.send(LessonEffect.ActivatePrimaryButton)
            // The completion animation and haptic feedback run only for
            // CORRECT_ANSWERS_WITHOUT_STARS.
            if (viewModel.observeEvents().value == ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS) {
                viewModel.actionEvents.send(LessonEffect.PlayLessonCompletedAnimation)
                viewModel.onLessonCompletedHapticFeedback()
            }
            // The finished state is set only after all effects have been sent.
            viewModel.revealFinishedState.value = true
        }
    }
}
