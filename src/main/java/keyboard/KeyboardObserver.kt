/*
 * When the lifecycle is created, installs an insets listener on the content that tells
 * ScreenStateHolder whether the keyboard is visible, and removes it on destroy.
 */
package keyboard

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Follows the keyboard's insets on the screen's content while the screen exists. */
class KeyboardObserver(private val content: ViewGroup) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val open = insets.isVisible(WindowInsetsCompat.Type.ime())
            ScreenStateHolder.setState(if (open) RecognizedSpeech.OPEN else RecognizedSpeech.CLOSED)
            // The insets still go through the view's default handling, so the content keeps
            // applying them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ViewCompat.setOnApplyWindowInsetsListener(content, null)
    }
}
