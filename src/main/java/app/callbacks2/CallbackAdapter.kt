/*
 * Bundles many unrelated callback interfaces into one class that stores a single target object and
 * casts it back inside each override. The constructor used decides which override can succeed: an
 * override whose expected target type differs from the stored object fails with a
 * ClassCastException at its cast. Each override either forwards to the target's own methods,
 * builds an object from a container or allocator, or finishes an activity with a result.
 */
package app.callbacks2

import android.content.Context
import android.os.Bundle
import androidx.credentials.playservices.HiddenActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.z_2
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.audio.AudioCapabilities
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.components.ComponentKey
import app.core.AppInstance
import app.heartbeat.HeartBeatConsumer
import app.heartbeat.HeartBeatController
import app.json.InstanceAllocator
import app.json.ListenerCallback
import app.listeners.ListenerRegistry
import app.platform.UserAgentPublisher
import app.protocol.ProtocolResults
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.H_2
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import java.util.concurrent.Executor

// Shared callback object; the constructor used decides which callback is served.
class CallbackAdapter : ListenerRegistry.Event, z_2, androidx.media3.exoplayer.audio.a_2.d_2, NavigationBarView.b_2,
    androidx.media3.exoplayer.source.n_2.a_2, com.facebook.internal.b_2.d_2, ComponentFactory, OnFailureListener,
    OnSuccessListener<Any?>, ListenerCallback {

    /**
     * Set once by a constructor; each override reinterprets it as the one type it needs, such as
     * DefaultAudioSink, ComponentKey, Class or PlaybackException.
     */
    val target: Any

    /**
     * The event time is not kept; only the error is stored, for later delivery through invoke.
     */
    constructor(eventTime: PlayerEventListener.EventTime, error: PlaybackException) {
        target = error
    }

    constructor(target: Any) {
        this.target = target
    }

    override fun a(capabilities: AudioCapabilities) {
        (target as DefaultAudioSink).T(capabilities)
    }

    override fun b(values: Bundle?, error: FacebookException?) {
        val fragment: Fragment = target as FacebookDialogFragment
        // Without an attached activity there is nothing to return a result to, so the callback
        // does nothing.
        val activity = fragment.activity ?: return
        val intent = activity.intent
        // A null error yields -1, Activity.RESULT_OK, and any error yields 0, RESULT_CANCELED; the
        // result intent carries both the values and the error.
        activity.setResult(if (error == null) -1 else 0, ProtocolResults.createResultIntent(intent, values, error))
        activity.finish()
    }

    override fun e(bundle: Bundle, key: String) {
        val fragment = target as LessonItemContainerFragment
        bundle.getBoolean("LESSON_CONTENT_FINISHED")
        // The view model is told the lesson content finished each time this result callback fires.
        fragment.viewModel.onLessonContentFinished()
    }

    /**
     * The target is the key of the executor to inject; the other four constructor arguments are
     * looked up from the container by type, with consumers collected as a set and the user-agent
     * publisher passed as a provider rather than a value.
     */
    override fun create(container: ComponentContainer): Any? {
        val executorKey = target as ComponentKey
        return HeartBeatController(
            container.get(Context::class.java),
            container.get(AppInstance::class.java).persistenceKey,
            container.setOf(HeartBeatConsumer::class.java),
            container.getProvider(UserAgentPublisher::class.java),
            container.getByKey(executorKey) as Executor
        )
    }

    /**
     * Builds an instance of the stored class through the allocator, wrapping any failure in a
     * RuntimeException whose message suggests registering a creator or adapter.
     */
    override fun construct(): Any? {
        val type = target as Class<*>
        try {
            return InstanceAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type
                        + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Delivers the stored playback error to one listener and pairs with the two-argument
     * constructor.
     */
    override fun invoke(listener: Any) {
        val error = target as PlaybackException
        (listener as PlayerEventListener).onPlayerError(error)
    }

    /**
     * Hands the failure, together with the target activity, to a static helper on HiddenActivity.
     */
    override fun onFailure(e: Exception) {
        HiddenActivity.c(target as HiddenActivity, e)
    }

    /**
     * Passes the success result, cast to H_2, along with the target to a static method on
     * FirebaseMessaging.
     */
    override fun onSuccess(result: Any?) {
        FirebaseMessaging.f(target as FirebaseMessaging, result as H_2)
    }
}
