/*
 * Lets one object serve as any of seven callback types. Each overriding method casts the stored
 * target to the single type it needs and forwards to it, and only the menu-click method reads
 * index. Building an adapter for one role and then calling another role's method fails with
 * ClassCastException.
 */
package app.ui.callbacks

import androidx.appcompat.widget.Toolbar
import app.construct.InstanceFactory
import app.coroutines.DeferredValue
import app.futurebridge.CompletionForwarder
import app.futures.FutureAdapter
import app.guard.SyncGuard
import app.media.FrameInfo
import app.playback.FrameScheduler
import app.result.ResultCallback
import app.transport.TransportTask
import app.video.FrameTracker
import app.worker.WorkItem
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.JsonIOException
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment

/** Adapts [target] to several callback interfaces; [index] picks the menu-click behaviour. */
class CallbackAdapter(
    @field:JvmField val target: Any,
    @field:JvmField val index: Int,
) : Toolbar.h_2,
    SyncGuard.GuardedWork,
    FutureAdapter.CompleterAttacher,
    OnSuccessListener<Any?>,
    WorkItem,
    InstanceFactory,
    FrameScheduler.Listener {
    override fun onSuccess(result: Any?) {
        val onSuccess = target as ResultCallback
        onSuccess.invoke(result)
    }

    override fun onFrameTime(
        timestamp: Long,
        frameInfo: FrameInfo,
    ) {
        FrameTracker.onFrame(target as FrameTracker, timestamp, frameInfo)
    }

    /**
     * Index 0 expects a ShopFragment and every other index an OnboardingSalesFragment; both close
     * their view model and return true.
     */
    override fun c(menuItem: androidx.appcompat.view.menu.h_2): Boolean =
        when (index) {
            0 -> {
                val fragment = target as ShopFragment
                fragment.viewModel.close()
                true
            }

            else -> {
                val fragment = target as OnboardingSalesFragment
                fragment.viewModel.close()
                true
            }
        }

    override fun attach(completer: FutureAdapter.FutureCompleter): Any {
        val deferred = target as DeferredValue
        // The forwarder gets both the completer and the deferred, and the method returns a fixed
        // label string rather than a computed result.
        deferred.onCompletion(CompletionForwarder(completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun execute(): Any? {
        val task = target as TransportTask
        TransportTask.runTask(task)
        return null
    }

    /**
     * Never returns normally: the target string becomes the message of the thrown JsonIOException.
     */
    override fun create(): Any {
        val status = target as String
        throw JsonIOException(status)
    }
}
