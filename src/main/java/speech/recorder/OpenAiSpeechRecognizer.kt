/*
 * Recognizes speech by recording it to a file and sending that file to a transcription service.
 * recognize runs one attempt: it waits for the recorder's first emission, reports the end of
 * speech, uploads the audio and passes the trimmed text to the listener. Recording, network and
 * server failures each end the attempt with one onError call carrying a SpeechRecognizer error
 * code. setListener must be called before recognize, because the listener is lateinit. Calling
 * cancel sets a flag that silences the rest of the running attempt.
 */
package speech.recorder

import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import api.TranscriptionApi
import com.belriria.student.model.core.LanguageRes
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import speechrecognition.SpeechRecognizer2
import speechrecognition.SpeechRecognizerListener

/**
 * The OpenAI engine: records until silence or stop(), then sends the file to the OpenAI-style
 * audio/transcriptions service; its text is the result. Errors use SpeechRecognizer's codes.
 */
class OpenAiSpeechRecognizer(
    private val recorder: SpeechRecorderImpl,
    private val transcriptionApi: TranscriptionApi,
) : SpeechRecognizer2 {

    private lateinit var speechTranscriptListener: SpeechRecognizerListener
    /**
     * Set by cancel and cleared at the start of each recognize. It is checked after recording and
     * again after transcription, so a cancelled attempt reports nothing.
     */
    private var cancelled = false

    override suspend fun recognize(intent: Intent) {
        cancelled = false
        // Whisper takes ISO-639-1 codes, so "de-DE" is sent as "de".
        val language = (intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE) ?: LanguageRes.EN.code).substringBefore('-')
        val audio = try {
            recorder.record().first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_AUDIO)
            return
        }
        if (cancelled) return
        speechTranscriptListener.onSpeechEnd()
        // A null file means the recording heard no speech.
        if (audio == null) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_NO_MATCH)
            return
        }
        val transcript = try {
            // The expected expression, when the intent carries one, is sent as the prompt. Without
            // it, an empty prompt is sent.
            transcriptionApi.transcribeAudio(
                model = MODEL,
                language = language,
                temperature = "0",
                prompt = intent.getStringExtra("EXPECTED_EXPRESSION").orEmpty(),
                file = MultipartBody.Part.createFormData("file", audio.name, audio.asRequestBody("audio/mpeg".toMediaType()))
            ).text.trim()
        } catch (e: IOException) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_NETWORK)
            return
        } catch (e: HttpException) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_SERVER)
            return
        }
        if (cancelled) return
        if (transcript.isEmpty()) {
            speechTranscriptListener.onError(SpeechRecognizer.ERROR_NO_MATCH)
        } else {
            // The same text goes out first as a partial result and then as the only final result.
            speechTranscriptListener.onPartialResult(transcript)
            speechTranscriptListener.onResults(listOf(transcript))
        }
    }

    /** Listening starts only through recognize. */
    override fun startListening(intent: Intent) {}

    override fun cancel() {
        cancelled = true
        recorder.stop()
    }

    /**
     * Unlike cancel, stop leaves the flag clear, so the recording ends but what was captured is
     * still transcribed.
     */
    override fun stop() {
        recorder.stop()
    }

    override fun destroy() {
        cancel()
    }

    override fun setListener(listener: SpeechRecognizerListener) {
        speechTranscriptListener = listener
    }

    private companion object {
        const val MODEL = "whisper-1"
    }
}
