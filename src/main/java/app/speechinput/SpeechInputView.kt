package app.speechinput

import Xd.x0_2
import app.exercise.AnswerItem
import app.speech.recognition.SpeechRecognizer2
import app.transcription.RecognizedSpeech
import com.belriria.student.model.core.TargetLanguage
import input.cursor.TextInputControl

internal interface SpeechInputView : TextInputControl {
    val inputMode: x0_2<AnswerInputMode>
    val uiState: x0_2<InputUiState>
    val sendEnabledFlow: x0_2<Boolean>
    val recognizedSpeech: x0_2<RecognizedSpeech>
    val sentences: x0_2<List<AnswerItem>>
    val srEnabledFlow: x0_2<Boolean>
    val srState: x0_2<ButtonState>
    val submitState: x0_2<ButtonState>
    /**
     * Unlike the other members, this is exposed directly rather than through x0_2.
     */
    val speechInputConfig: SpeechRecognizer2
    val characterCount: x0_2<Int>

    /**
     * Parameters match UserInputArgs field for field, including the nullable characterLimit.
     */
    fun setInputArgs(targetLanguage: TargetLanguage, isSrEnabled: Boolean, characterLimit: Int?)
    fun setRecognizedSpeech(recognizedSpeech: RecognizedSpeech)
    fun setUiState(uiState: InputUiState)
    fun hideSpeechInput()
    fun submitAnswer()
    fun startSpeechRecognition()
    fun stopSpeechRecognition()
}
