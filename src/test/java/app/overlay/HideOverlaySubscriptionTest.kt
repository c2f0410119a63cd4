/*
 * Runs HideOverlaySubscription on a plain View, with a visibility flow and an AnimationLauncher
 * proxy that records the name of each method called on it. While the flow holds UNINITIALIZED the
 * view stays INVISIBLE and nothing plays. SHOW makes it VISIBLE with one animation, and HIDE makes
 * it GONE with another. The subscription runs on Dispatchers.Unconfined inside runBlocking and is
 * cancelled at the end.
 */
package app.overlay

import android.app.Application
import android.view.View
import app.animation.AnimationLauncher
import timer.TimerVisibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** P1: the free-time timer overlay waits for a known visibility, then shows (animated in) or hides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HideOverlaySubscriptionTest {

    @Test
    fun theOverlayFollowsTheVisibilityOnceKnown() = runBlocking {
        val overlay = View(RuntimeEnvironment.getApplication()).apply { visibility = View.INVISIBLE }
        val played = mutableListOf<String>()
        val animations = java.lang.reflect.Proxy.newProxyInstance(
            AnimationLauncher::class.java.classLoader, arrayOf(AnimationLauncher::class.java)
        ) { _, method, _ -> played += method.name; Unit } as AnimationLauncher
        val visibility = MutableStateFlow(TimerVisibility.UNINITIALIZED)

        // Unconfined starts run() at once on this thread, so the checks below see the view after
        // the subscription has read UNINITIALIZED.
        val job = launch(Dispatchers.Unconfined) { HideOverlaySubscription(visibility, overlay, animations).run() }
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertEquals(emptyList<String>(), played)

        visibility.value = TimerVisibility.SHOW
        // Polls every 10 ms, for up to 5 seconds, until the first animation call is recorded.
        withTimeout(5_000) { while (played.isEmpty()) delay(10) }
        assertEquals(View.VISIBLE, overlay.visibility)
        visibility.value = TimerVisibility.HIDE
        withTimeout(5_000) { while (played.size < 2) delay(10) }
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(listOf("playMotionAnimationAlt", "playMotionAnimation"), played)
        job.cancel()
    }
}
