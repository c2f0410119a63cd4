package speech.recorder

import kotlinx.coroutines.flow.FlowCollector

class SpeechDetectionCollector<T>(val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException unless T is a Number; exactly 2000 counts as speech.
        val amplitude = (value as Number).toDouble()
        downstream.emit(amplitude >= 2000.0) // emit whether the amplitude is loud enough to be speech
    }
}
