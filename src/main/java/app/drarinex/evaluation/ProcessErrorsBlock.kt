/*
 * One class stands in for several lambdas: `arity` selects which body runs, and `first` and
 * `second` are captured values cast back to their expected types. A mismatched type throws
 * `ClassCastException` at the cast. Five of the branches configure a `ProcessErrors` block with a
 * named launch and error handlers and return `Unit`. Branch 1 instead works through a chain of
 * calls on the input and returns a value or null.
 */
package app.drarinex.evaluation

import M1.N_2
import M1.U_2
import M1.b0_2
import M1.y_2
import android.app.Activity
import app.chatbot.PlayTextToSpeechAudioContinuation
import app.learning.factory.LevelContentsContinuation
import app.learning.factory.SearchLessonsViewModelImpl
import app.base.BaseViewModel.ProcessErrors
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import exercise.common.BaseExerciseViewModel
import exercise.common.EvaluationErrorCallback
import exercise.common.EvaluationErrorHandler
import kotlinx.coroutines.flow.Flow
import login.GoogleLoginContinuation
import login.TrialLoginHandler

// Runs one of several lambda bodies, selected by [arity], on the captured values.
class ProcessErrorsBlock(
    private val arity: Int,
    private val first: Any,
    private val second: Any
) : Function1<Any?, Any?> {
    /**
     * Returns `Unit` for every branch except 1, which returns the input itself, a value built by
     * `b().a`, or null.
     */
    override fun invoke(input: Any?): Any? {
        return when (arity) {
            // Registers the "evaluateLesson" launch with a retry handler. After errors, it calls
            // `onRetry`, which sends the leave-review navigation effect.
            0 -> {
                val block = input as ProcessErrors
                block.launchNamed(
                    name = "evaluateLesson",
                    errorHandler = EvaluateLessonContinuation.EvaluateLessonRetryHandler(
                        platform = first as LessonResultSummaryViewModelImpl,
                        lessonResultSummary = second as LessonResultSummaryArgs
                    )
                )
                block.afterErrors {
                    (first as LessonResultSummaryViewModelImpl).onRetry()
                }
                Unit
            }
            // Returns null when `d()` on the input gives null or when `navigator.d` gives null. It
            // returns the input unchanged when the result equals the first value. Otherwise it
            // returns the value built from the result.
            1 -> {
                val navigator = first as b0_2
                val navOptions = second as U_2
                val backStackEntry = input as y_2
                val destination: N_2? = backStackEntry.d()
                if (destination != null) {
                    val resolved = navigator.d(destination, backStackEntry.b(), navOptions)
                    if (resolved != null) {
                        if (resolved == destination) {
                            backStackEntry
                        } else {
                            navigator.b().a(resolved, resolved.e(backStackEntry.b()))
                        }
                    } else null
                } else null
            }
            // Handler for "playTextToSpeechAudioForMessage", built from the chatbot view model and
            // a URL string.
            2 -> {
                (input as ProcessErrors).launchNamed(
                    name = "playTextToSpeechAudioForMessage",
                    errorHandler = PlayTextToSpeechAudioContinuation(
                        platform = first as ChatbotViewModelImpl,
                        url = second as String
                    )
                )
                Unit
            }
            // `second` must be a `Flow`, which is handed unchanged to the level-contents error
            // handler.
            3 -> {
                (input as ProcessErrors).launchNamed(
                    name = "subscribeToLevelContentsFlow",
                    errorHandler = LevelContentsContinuation.LevelContentsErrorHandler(
                        platform = first as SearchLessonsViewModelImpl,
                        levelsContentsFlow = second as Flow<*>
                    )
                )
                Unit
            }
            // Sets up `EvaluationErrorHandler` for catching, then the named launch. The captured
            // `Function0` runs after errors.
            4 -> {
                val block = input as ProcessErrors
                block.catchErrors(errorHandler = EvaluationErrorHandler())
                block.launchNamed(
                    name = "onEvaluationRequested",
                    errorHandler = EvaluationErrorCallback(viewModel = first as BaseExerciseViewModel)
                )
                block.afterErrors {
                    (second as Function0<*>).invoke()
                }
                Unit
            }
            else -> {
                val block = input as ProcessErrors
                block.catchErrors(errorHandler = GoogleLoginContinuation.TrialLoginErrorHandler(platform = first as TrialLoginHandler))
                block.launchNamed(
                    name = "onGoogleLoginStarted",
                    errorHandler = GoogleLoginContinuation.GoogleLoginStarted(
                        platform = first as TrialLoginHandler,
                        activity = second as Activity
                    )
                )
                Unit
            }
        }
    }
}
