/*
 * Callbacks through which a recognizer reports results, partial text, speech end and errors.
 */
package speechrecognition

interface SpeechRecognizerListener {
    fun onResults(results: List<String>)
    fun onSpeechEnd()
    fun onPartialResult(result: String)
    fun onError(errorCode: Int)
}
