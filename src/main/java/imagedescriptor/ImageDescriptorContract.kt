/*
 * Defines the view model an image descriptor screen binds to. It joins audio exercise checking,
 * typed by the exercise type E and CheckResult, with expression playback, and adds state flows for
 * a nullable card, the answer items and the title.
 */
package imagedescriptor

import app.expression.viewmodel.ExpressionViewModel
import app.exercise.AnswerItem
import app.flashcard.FlashCardModel
import com.belriria.student.model.learning.exercise.ImageDescriptorExercise
import evaluation.CheckResult
import exercise.common.AudioExerciseViewModel
import kotlinx.coroutines.flow.StateFlow

interface ImageDescriptorContract<E : ImageDescriptorExercise> :
    AudioExerciseViewModel<E, CheckResult>,
    ExpressionViewModel {
    val viewState: StateFlow<FlashCardModel?>

    val answers: StateFlow<List<AnswerItem>>

    val title: StateFlow<String>
    fun setExerciseId(exerciseId: Long)
    /** Plays the expression's audio through the slow-playback strategy. */
    fun onPlaybackButtonClicked()
}
