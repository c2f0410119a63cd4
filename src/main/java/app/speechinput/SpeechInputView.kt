/*
 * Describes an answer input built on TextInputControl that exposes all its observable state as
 * read-only StateFlows, with speechInputConfig as the one exception. Its commands push in new
 * arguments, recognized speech or UI state, and they drive speech recognition, submission and
 * hiding. Callers observe the flows and call the commands.
 */
package app.speechinput

import app.exercise.AnswerItem
import app.speech.recognition.SpeechRecognizer2
import keyboard.RecognizedSpeech
import com.belriria.student.model.core.TargetLanguage
import input.cursor.TextInputControl
import kotlinx.coroutines.flow.StateFlow

interface SpeechInputView : TextInputControl {
    val inputMode: StateFlow<AnswerInputMode?>
    val uiState: StateFlow<InputUiState>
    val sendEnabledFlow: StateFlow<Boolean>
    val recognizedSpeech: StateFlow<RecognizedSpeech>
    val sentences: StateFlow<List<AnswerItem>>
    val srEnabledFlow: StateFlow<Boolean>
    val srState: StateFlow<ButtonState>
    val submitState: StateFlow<ButtonState>
    /**
     * Unlike the other members, this is exposed directly rather than through a StateFlow.
     */
    val speechInputConfig: SpeechRecognizer2
    val characterCount: StateFlow<Int?>

    /**
     * Takes the same three values that UserInputArgs groups together, and characterLimit may be
     * null.
     */
    fun setInputArgs(targetLanguage: TargetLanguage, isSrEnabled: Boolean, characterLimit: Int?)
    fun setRecognizedSpeech(recognizedSpeech: RecognizedSpeech)
    fun setUiState(uiState: InputUiState)
    fun hideSpeechInput()
    fun submitAnswer()
    fun startSpeechRecognition()
    fun stopSpeechRecognition()
}
