/*
 * Records 16 kHz mono 16-bit PCM from the microphone in 100 ms chunks, publishes each chunk to a
 * shared flow, and reports each chunk's RMS amplitude. startStreaming adds one collector that
 * forwards the chunks to the socket client. Because the flow replays up to 100 chunks (about 10
 * seconds), audio recorded before streaming begins is still sent. stop cancels both coroutines,
 * clears the replayed chunks and releases the recorder.
 */
package app.speech.assemblyai

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.sqrt

class AssemblyAiAudioStreamer {

    private var audioRecord: AudioRecord? = null
    private var recordingJob: Job? = null
    /**
     * A new collector first receives up to 100 buffered chunks, then the live ones.
     */
    private val audioDataFlow = MutableSharedFlow<ByteArray>(replay = 100)
    private var streamingJob: Job? = null
    /**
     * Invoked from the recording coroutine on Dispatchers.Default, not the main thread.
     */
    var amplitudeCallback: AmplitudeCallback? = null


    fun startRecording(scope: CoroutineScope) {
        // A second call does nothing while a recorder exists, so only one read loop runs.
        if (audioRecord != null) return

        val sampleRateInHz = SAMPLE_RATE
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT

        val bufferSizeInBytes = AudioRecord.getMinBufferSize(
            sampleRateInHz,
            channelConfig,
            audioFormat
        )

        // getMinBufferSize reports failure as these negative codes instead of a size.
        if (bufferSizeInBytes == AudioRecord.ERROR ||
            bufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE
        ) {
            throw IllegalStateException("Failed to calculate AudioRecord buffer size")
        }

        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes
        )

        // Releasing before throwing frees the recorder, and the field stays null so a later call
        // can try again.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            throw IllegalStateException("AudioRecord initialization failed")
        }

        audioRecord = record
        record.startRecording()

        recordingJob = scope.launch(Dispatchers.Default) {
            // 16000 / 1000 * 100 * 2 = 3200 bytes, or 1600 samples.
            val chunk = ByteArray(SAMPLE_RATE / 1000 * CHUNK_DURATION_MS * BYTES_PER_SAMPLE) // ~100ms of audio
            while (true) {
                var offset = 0
                while (offset < chunk.size) {
                    // Cancellation is seen only between blocking reads.
                    if (!isActive) return@launch
                    val read = record.read(chunk, offset, chunk.size - offset)
                    // A negative result is an error code and ends recording; zero adds nothing, and the read is retried.
                    if (read < 0) return@launch
                    if (read > 0) offset += read
                }
                // The buffer is refilled on the next pass, so each emitted chunk must be its own
                // copy.
                audioDataFlow.emit(chunk.copyOf(offset))

                // RMS calculation
                var rms = 0.0
                if (chunk.size >= 2) {
                    val sampleCount = chunk.size / 2
                    var sum = 0.0
                    for (i in 0 until sampleCount) {
                        val low = chunk[i * 2].toInt() and 0xFF
                        val high = chunk[i * 2 + 1].toInt() shl 8
                        // Samples are little-endian. For example, bytes 0xFF, 0xFF make -1, and
                        // bytes 0x00, 0x80 make -32768.
                        val sample = (high or low).toShort().toDouble()
                        sum += sample * sample
                    }
                    rms = sqrt(sum / sampleCount)
                }
                amplitudeCallback?.onAmplitude(rms)
            }
        }
    }

    // Begin (on the socket's thread) can race recognize's own start; one of them streams.
    @Synchronized
    fun startStreaming(webSocketHandler: SpeechWebSocketClient, scope: CoroutineScope) {
        if (streamingJob?.isActive == true) return
        streamingJob = scope.launch(Dispatchers.Default) {
            // A shared flow never completes, so this runs until the job is cancelled.
            audioDataFlow.collect { chunk ->
                webSocketHandler.sendAudio(chunk)
            }
        }
    }

    fun stop() {
        streamingJob?.cancel()
        streamingJob = null

        recordingJob?.cancel()
        recordingJob = null

        // Without this, the next streaming session would resend old audio.
        audioDataFlow.resetReplayCache()

        audioRecord?.apply {
            if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                stop()
            }
            release()
        }
        audioRecord = null
        // After stop, the caller has to set the callback again.
        amplitudeCallback = null
    }

    companion object {
        private const val BYTES_PER_SAMPLE = 2
        private const val CHUNK_DURATION_MS = 100
        private const val SAMPLE_RATE = 16000
    }
}
