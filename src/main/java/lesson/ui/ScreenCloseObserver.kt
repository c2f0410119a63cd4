/*
 * A lifecycle observer whose only effect is on destroy, where it sets ScreenStateHolder to CLOSED;
 * every other callback is empty.
 */
package lesson.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import keyboard.RecognizedSpeech
import keyboard.ScreenStateHolder

class ScreenCloseObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Sets the holder to CLOSED whenever the owning screen is destroyed, whatever state it
        // held before.
        ScreenStateHolder.setState(RecognizedSpeech.CLOSED)
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
