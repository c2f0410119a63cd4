/*
 * Defines a recognizer contract that broadcasts chatbot events through a SharedFlow and holds the
 * current partial result, which may be null, in a StateFlow that collectors read.
 */
package app.speech.recognition

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.belriria.student.feature.speech_recognition.SrMode
import listener.RecognitionListener2

interface SpeechRecognizer2 {
    val event: SharedFlow<ChatbotEvent>
    val partialResult: StateFlow<String?>
    fun start(params: RecordParams)
    fun stop(srTouchEvent: RecognitionListener2)
    fun stopRecognition()
    fun cancel()
    fun destroy()
    fun setMode(srMode: SrMode)

    fun prepareRecognition(params: RecordParams)
}
