/*
 * Builds a new recognizer; the pool calls it once per engine.
 */
package speechrecognition

interface SpeechRecognizerFactory {

    fun create() : SpeechRecognizer2

}
