/*
 * Hands out one recognizer per engine, created lazily by that engine's factory and reused on later
 * calls. destroy releases every cached recognizer and empties the cache, so the next request
 * builds a fresh one.
 */
package speechrecognition

import android.content.Intent
import com.belriria.student.feature.speech_recognition.SrEngine

class CachingSpeechRecognizerPool(
    private val androidSpeechRecognizerFactory: SpeechRecognizerFactory,
    private val openAiSpeechRecognizerFactory: SpeechRecognizerFactory,
    private val assemblyAiStreamingSpeechRecognizerFactory: SpeechRecognizerFactory,
) : SpeechRecognizerPool {

    private val recognizers = mutableMapOf<SrEngine, SpeechRecognizer2>()

    override fun getRecognizer(srEngine: SrEngine): SpeechRecognizer2 {
        // getOrPut calls the factory only when this engine has no cached recognizer.
        return recognizers.getOrPut(srEngine) {
            when (srEngine) {
                SrEngine.ANDROID -> androidSpeechRecognizerFactory.create()
                SrEngine.OPEN_AI -> openAiSpeechRecognizerFactory.create()
                SrEngine.ASSEMBLY_AI_STREAMING -> assemblyAiStreamingSpeechRecognizerFactory.create()
            }
        }
    }

    override fun startRecognition(srEngine: SrEngine, recognizerIntent: Intent) {
        getRecognizer(srEngine).startListening(recognizerIntent)
    }

    override fun destroy() {
        recognizers.values.forEach { it.destroy() }
        // Clearing after destroying keeps later calls from returning destroyed instances.
        recognizers.clear()
    }

}
