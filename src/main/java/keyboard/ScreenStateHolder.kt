package keyboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The keyboard state of the screen on top, as its KeyboardObserver last saw it. */
object ScreenStateHolder {
    private val state = MutableLiveData(RecognizedSpeech.CLOSED)

    @JvmStatic
    fun stateData(): LiveData<RecognizedSpeech> = state

    @JvmStatic
    fun setState(value: RecognizedSpeech) {
        state.value = value
    }
}
