package blanks

import app.actions.ActionSource
import app.speechinput.SpeechInputView
import com.belriria.student.model.learning.exercise.BlanksExercise
import evaluation.CheckResult
import exercise.common.AudioExerciseViewModel
import keyboard.RecognizedSpeech
import kotlinx.coroutines.flow.StateFlow

/** Type the blanks: the text with its gaps, the gap being filled, and the input bar that fills it. */
interface BlanksViewModel : AudioExerciseViewModel<BlanksExercise, CheckResult>, SpeechInputView, ActionSource<BlanksEffect> {
    val solvingFieldText: StateFlow<CharSequence?>
    val activeGapIndex: StateFlow<Long?>

    fun onKeyboardVisibilityChanged(keyboardState: RecognizedSpeech)
    fun onSubmitButtonClicked()
}
