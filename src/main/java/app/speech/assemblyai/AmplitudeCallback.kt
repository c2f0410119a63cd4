/*
 * Receives one amplitude value for each recorded audio chunk.
 */
package app.speech.assemblyai

interface AmplitudeCallback {
    fun onAmplitude(value: Double)
}
