package app.speech.recognition

import Xd.m0_2
import Xd.x0_2
import com.belriria.student.feature.speech_recognition.SrMode
import listener.RecognitionListener2

/**
 * Each start or prepare call gets its own RecordParams, so the language and limits can change per
 * recording.
 */
interface SpeechRecognizer2 {
    fun startRecognition(params: RecordParams)
    fun getResults(): m0_2<ApiRequest>
    fun stopRecognition()
    fun cancel()
    fun setListener(listener: RecognitionListener2)
    fun destroy()
    fun setMode(mode: SrMode)

    fun prepareRecognition(params: RecordParams)
    fun getTranscripts(): x0_2<String>
}
