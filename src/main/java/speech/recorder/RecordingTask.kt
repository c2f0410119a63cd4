package speech.recorder

import analytics2.AnalyticsEvent.LearnEvent
import analytics2.PendingEventParams
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.isActive

/**
 * Runs one recording on impl, emitting the output file if speech was ever heard, else null.
 */
internal class RecordingTask(private val impl: SpeechRecorderImpl) {

    suspend fun record(collector: FlowCollector<File?>) {
        // Rejects a run while one is active; state becomes RECORDING only in onStart.
        if (impl.state == SpeechRecorderImpl.RecordingState.RECORDING) {
            throw IllegalStateException("Speech recording already in progress!")
        }

        val amplitudeFlow = flow {
            // record the max amplitude in a single value and report it every 300ms
            while (currentCoroutineContext().isActive) {
                emit(impl.mediaRecorder.maxAmplitude.toDouble())
                delay(300)
            }
        }

        // maps every amplitude to whether it indicates speech
        val speechDetectionFlow = object : Flow<Boolean> {
            override suspend fun collect(downstream: FlowCollector<Boolean>) {
                amplitudeFlow.collect(SpeechDetectionCollector(downstream))
            }
        }

        // Pair each speech detection with whether speech was detected at all so far
        speechDetectionFlow
            .scan(Pair(false, false)) { (_, alreadyDetectedSpeech), speechDetected ->
                Pair(speechDetected, alreadyDetectedSpeech || speechDetected)
            }
            .onStart {
                // Runs before scan emits its (false, false) seed, so the first check sees fresh
                // state and lastSpeechTime.
                if (impl.outputFile.exists()) impl.outputFile.delete()
                impl.mediaRecorder = impl.recorderProvider.get()
                impl.mediaRecorder.apply {
                    prepare()
                    start()
                }
                impl.state = SpeechRecorderImpl.RecordingState.RECORDING
                impl.lastSpeechTime = impl.clock.now()

                // Any LearnEvent ends this recording through stop().
                impl.eventBus.subscribe(PendingEventParams(LearnEvent::class, null)) {
                    impl.stop()
                }
            }
            .collect { (isSpeechDetected, alreadyDetectedSpeech) ->
                // If speech is detected or if the last detected speech was in last
                // 5 sec, and the recording wasn't stopped, continue; else stop the recording
                val currentTime = impl.clock.now()
                // Example: last speech at 10000 ms, a tick at 15000 continues, a tick at 15300
                // stops.
                if ((isSpeechDetected || currentTime - impl.lastSpeechTime <= 5 * 1000) &&
                    impl.state != SpeechRecorderImpl.RecordingState.STOPPED
                ) {
                    if (isSpeechDetected) {
                        // update time when last speech was detected
                        impl.lastSpeechTime = currentTime
                    }
                } else {
                    impl.releaseRecorder()
                    // Null means no reading reached the speech threshold during the run.
                    collector.emit(if (alreadyDetectedSpeech) impl.outputFile else null)
                }
            }
    }
}
