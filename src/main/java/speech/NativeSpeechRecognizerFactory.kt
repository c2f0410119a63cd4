/*
 * Builds speech recognizers backed by the platform engine. Each create call makes a new system
 * SpeechRecognizer for the context and a new TimeoutChecker, and passes them to
 * NativeSpeechRecognizer with the availability flag, the analytics store and the clock.
 */
package speech

import analytics2.SettingsStore
import android.content.Context
import android.speech.SpeechRecognizer
import time.DateTimeProvider
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerFactory
import timeout.TimeoutChecker

/**
 * Builds the Android engine: the system SpeechRecognizer, if the device has a recognition service.
 */
class NativeSpeechRecognizerFactory(
    private val context: Context,
    private val isNativeSpeechRecognitionServiceAvailable: Boolean,
    private val analytics: SettingsStore,
    private val dateTimeProvider: DateTimeProvider,
) : SpeechRecognizerFactory {
    override fun create(): SpeechRecognizer2 = NativeSpeechRecognizer(
        SpeechRecognizer.createSpeechRecognizer(context),
        isNativeSpeechRecognitionServiceAvailable,
        TimeoutChecker(),
        analytics,
        dateTimeProvider
    )
}
