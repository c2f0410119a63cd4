/*
 * Forwards a failure in an evaluation flow to the view model's onEvaluationError hook.
 */
package exercise.common

internal class EvaluationErrorCallback(private val viewModel: BaseExerciseViewModel<*, *>) {
    suspend operator fun invoke(cause: Throwable) {
        viewModel.onEvaluationError()
    }
}
