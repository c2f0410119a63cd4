/*
 * Contract each engine implements: one-shot via recognize, or callback-driven via startListening
 * and setListener.
 */
package speechrecognition

import android.content.Intent

interface SpeechRecognizer2 {

    suspend fun recognize(intent: Intent): Any?

    fun startListening(intent: Intent)

    fun cancel()

    fun stop()

    fun destroy()

    fun setListener(listener: SpeechRecognizerListener)

}
