/*
 * Contract for getting recognizers by engine, starting recognition with one, and releasing them
 * all.
 */
package speechrecognition

import android.content.Intent
import com.belriria.student.feature.speech_recognition.SrEngine

interface SpeechRecognizerPool {

    fun getRecognizer(srEngine: SrEngine): SpeechRecognizer2

    fun startRecognition(srEngine: SrEngine, recognizerIntent: Intent)

    fun destroy()

}
