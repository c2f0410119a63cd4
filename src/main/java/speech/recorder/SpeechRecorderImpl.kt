package speech.recorder

import analytics2.AnalyticsEvent.LearnEvent
import analytics2.PendingEventParams
import android.media.MediaRecorder
import time.DateTimeProvider
import events.EventBus
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Records the microphone into outputFile with a new recorder from recorderProvider per run, until
 * five seconds of silence or stop(); a LearnEvent published on eventBus stops it too.
 */
class SpeechRecorderImpl(
    internal val recorderProvider: Provider<MediaRecorder>,
    internal val outputFile: File,
    internal val clock: DateTimeProvider,
    internal val eventBus: EventBus,
) : SpeechRecorder {

    enum class RecordingState { IDLE, RECORDING, STOPPED }

    internal var state = RecordingState.IDLE
    internal lateinit var mediaRecorder: MediaRecorder
    internal var lastSpeechTime = 0L

    /**
     * One recording: emits the file once it ends, or null when no speech was heard.
     */
    fun record(): Flow<File?> = flow { RecordingTask(this@SpeechRecorderImpl).record(this) }

    override fun amplitudeFlow(): Flow<Double> = flow {
        while (currentCoroutineContext().isActive && state == RecordingState.RECORDING) {
            emit(mediaRecorder.maxAmplitude.toDouble())
            delay(300)
        }
    }

    /** The recording ends at its next amplitude reading. */
    override fun stop() {
        if (state == RecordingState.RECORDING) state = RecordingState.STOPPED
    }

    internal fun releaseRecorder() {
        eventBus.unsubscribe(PendingEventParams(LearnEvent::class, null))
        mediaRecorder.stop()
        mediaRecorder.release()
        state = RecordingState.STOPPED
    }
}
