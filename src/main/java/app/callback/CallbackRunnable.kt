/*
 * Runs one action on a single stored target, chosen by an integer kind fixed at construction:
 * kinds 0 through 10 each have their own branch, and every other value, negative ones included,
 * falls to a default branch. run() casts target to the type that its kind expects and calls into
 * it. The caller must therefore pair each kind with a matching target, or run throws
 * ClassCastException on whichever thread executes the Runnable. The default branch only sets an
 * AtomicBoolean to true, so an unknown kind still needs an AtomicBoolean target.
 */
package app.callback

import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFg1gSDK
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import common.Dispatcher
import credentials.CredentialCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.H_2
import scrolling.ScrollHelper

class CallbackRunnable(target: Any?, kind: Int) : Runnable {
    val kind: Int = kind
    val target: Any? = target

    override fun run() {
        // The cast in each branch is the only check on target; nothing verifies the pairing before
        // run is called.
        when (kind) {
            0 -> {
                (target as com.facebook.c_2).i()
            }
            1 -> {
                Dispatcher.Job.execute(target as Dispatcher.Job)
            }
            2 -> {
                LessonItemContainerFragment.postUpdate(target as LessonItemContainerFragment)
            }
            3 -> {
                androidx.media3.exoplayer.mediacodec.b_2.a(target as androidx.media3.exoplayer.mediacodec.b_2)
            }
            4 -> {
                ScrollHelper.refresh(target as ScrollHelper)
            }
            5 -> {
                (target as CarouselLayoutManager).A1()
            }
            6 -> {
                // The function held in c is nullable, so when no cancel action was stored this
                // branch does nothing rather than throwing.
                val seekCancelLambda = target as H_2
                val cancel = seekCancelLambda.c as (() -> Any?)?
                cancel?.invoke()
            }
            // The callback always receives this exception with the same fixed message; no provider
            // lookup happens here.
            7 -> {
                (target as CredentialCallback).onError(
                    ClearCredentialProviderConfigurationException("clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added")
                )
            }
            8 -> {
                AFLogger.a(target as Array<AFg1gSDK>)
            }
            9 -> {
                (target as SearchView).j()
            }
            // Calls requestLayout on the layout's c, which only schedules a new layout pass and
            // does not measure synchronously.
            10 -> {
                (target as TextInputLayout).c.requestLayout()
            }
            else -> {
                (target as AtomicBoolean).set(true)
            }
        }
    }
}
