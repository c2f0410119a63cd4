/*
 * Lifecycle observer whose only work happens on resume. It posts a task from
 * EmojiCompatInitializer to a handler, and every other callback is left empty.
 */
package app.emoji

import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class EmojiInitObserver(initializer: EmojiCompatInitializer, val lifecycle: Lifecycle) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // The delay is 500 milliseconds, so the task runs half a second after the resume callback
        // returns, not inside it.
        HandlerProvider.handler().postDelayed(EmojiCompatInitializer.c_2(), 500)
        // Runs on each resume that reaches this observer, after the post is queued.
        lifecycle.d(this)
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
