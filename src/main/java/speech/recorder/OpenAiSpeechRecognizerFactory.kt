/*
 * Creates transcription-backed recognizers. Each create call builds a fresh SpeechRecorderImpl
 * from the recorder provider, a File at the configured path, the clock and the event bus, and
 * pairs it with the shared transcription API. Every engine it makes therefore records to the same
 * file path.
 */
package speech.recorder

import android.media.MediaRecorder
import api.TranscriptionApi
import time.DateTimeProvider
import events.EventBus
import java.io.File
import javax.inject.Provider
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerFactory

/**
 * Builds the OpenAI engine over recorders from recorderProvider, recording to transcriptionFilePath.
 */
class OpenAiSpeechRecognizerFactory(
    private val recorderProvider: Provider<MediaRecorder>,
    private val transcriptionFilePath: String,
    private val dateTimeProvider: DateTimeProvider,
    private val eventBus: EventBus,
    private val transcriptionApi: TranscriptionApi,
) : SpeechRecognizerFactory {
    override fun create(): SpeechRecognizer2 = OpenAiSpeechRecognizer(
        SpeechRecorderImpl(recorderProvider, File(transcriptionFilePath), dateTimeProvider, eventBus),
        transcriptionApi
    )
}
