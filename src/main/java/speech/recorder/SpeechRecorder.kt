/*
 * Contract for a recorder that exposes live amplitude readings and can be stopped.
 */
package speech.recorder

import kotlinx.coroutines.flow.Flow

interface SpeechRecorder {

    fun amplitudeFlow(): Flow<Double>

    fun stop()
}
