package app.zalrovo

import com.belriria.student.model.learning.exercise.ZalroVoExercise

/**
 * Called when the exercise is ready; selects the first empty letter space.
 */
internal suspend fun onExerciseReady(viewModel: ZalroVoViewModelImpl, exercise: ZalroVoExercise) {
    // Set selected letter position to first empty letter space
    viewModel.selectedLetterPosition.value = viewModel.findFirstEmptyPosition(exercise)
}
