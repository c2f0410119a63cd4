/*
 * One object that implements many single-method interfaces; an integer kind, fixed at
 * construction, only changes the result of apply. The secondary constructors discard their
 * arguments and just choose a kind, so an instance carries no state beyond that integer. The other
 * overrides each do one fixed job: reflectively loading an extractor constructor, shutting down an
 * executor, padding a view for insets, forwarding a transition event, registering a filter,
 * starting tracking, creating a media DRM with a fallback, and answering a task continuation with
 * a constant. The companion object holds unrelated stateless helpers for bit flags, string
 * building, records, logging and property references.
 */
package app.callback

import analytics.PlaybackListener
import analytics.TaskExecutorObserver
import android.media.UnsupportedSchemeException
import android.view.View
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import com.facebook.FacebookSdk
import com.google.android.gms.measurement.internal.zzib
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.belriria.student.model.core.TargetLanguage
import app.async.tasks.Consumer
import common.ListenerSet
import common.Logger
import common.TaskExecutor
import decoding.Counters
import details.DetailsBuilder
import diagnostics.DebugLog
import extractor.ContainerExtractor
import extractor.ExtractorRegistry
import filters.ValueFilter
import inject.Deferred
import inject.Provider
import insets.InsetsListener
import insets.ViewModelKt
import java.lang.reflect.Constructor
import java.util.UUID
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import platform.FeatureGate
import records.Record
import results.Outcome
import selection.Selector
import tracking.EventTracker
import transform.Transformer
import transition.Transition

class CompatHelper(kind: Int) : FacebookSdk.a_2, FeatureGate.Callback, Deferred.Handler, Transformer,
    ListenerSet.Event, androidx.media3.exoplayer.drm.g_2.b_2, Selector.Mapper, InsetsListener, Consumer,
    ExtractorRegistry.Loader.ConstructorSupplier, Continuation<Any?, Any?>, Transition.Notifier {
    val kind: Int = kind

    /**
     * The event-time constructors keep none of their arguments: this one fixes kind at 7, the
     * Counters one at 9 and the flag-and-count one at 8.
     */
    constructor(eventTime: PlaybackListener.EventTime, value: Float) : this(7)

    constructor(eventTime: PlaybackListener.EventTime, counters: Counters) : this(9)

    constructor(eventTime: PlaybackListener.EventTime, flag: Boolean, count: Int) : this(8)

    /**
     * target is dropped here, so only kind survives and nothing passed as target is reachable
     * later.
     */
    constructor(target: Any?, kind: Int) : this(kind)

    /**
     * Loads the class by name at runtime, so it throws ClassNotFoundException when that class is
     * absent, NoSuchMethodException without a public no-argument constructor, and
     * ClassCastException from asSubclass if the class is not a ContainerExtractor.
     */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getMidiConstructor(): Constructor<out ContainerExtractor> {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(ContainerExtractor::class.java)
            .getConstructor()
    }

    /**
     * ExecutorService.shutdown stops new submissions but lets tasks already submitted run to
     * completion; it does not wait for them.
     */
    override fun accept(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    override fun apply(o: Any?): Any? {
        // Only kinds 5 and 14 have their own branch; every other kind, including 7, 8 and 9 from
        // the event-time constructors, reads value from an Outcome and throws ClassCastException
        // if o is anything else.
        return when (this.kind) {
            5 -> TaskExecutorObserver(o as TaskExecutor)
            14 -> (o as androidx.media3.exoplayer.source.j_2).n().b()
            else -> (o as Outcome).value
        }
    }

    override fun applyWindowInsets(view: View, windowInsetsCompat: ViewModelKt): ViewModelKt {
        val firstInsets = windowInsetsCompat.getInsets(8)
        val secondInsets = windowInsetsCompat.getInsets(2)
        // Only the bottom padding changes: it becomes the larger of the two inset bottoms, so
        // bottoms of 0 and 48 give 48, while the other three sides keep their current padding.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            Math.max(firstInsets.bottom, secondInsets.bottom)
        )
        // The insets are returned as received and are not consumed, so later listeners still see
        // them.
        return windowInsetsCompat
    }

    override fun onRequestComplete(listener: Transition.Listener, transition: Transition, reversed: Boolean) {
        // The transition and the reversed flag are ignored; the listener is notified the same way
        // in every case.
        listener.onEvent()
    }

    override fun registerRolloutsSubscriber(provider: Provider) {
        (provider.get() as ValueFilter).register()
        // The debug line is written only after register returns, so an exception thrown from get
        // or register skips it.
        DebugLog.DEFAULT.debug("Registering RemoteConfig Rollouts subscriber", null)
    }

    override fun onAnalyticsToggled(z: Boolean) {
        // Only a true value acts; false does not stop tracking that was already started.
        if (z) {
            EventTracker.start()
        }
    }

    override fun f(uuid: UUID): androidx.media3.exoplayer.drm.g_2 {
        // Any exception during construction leaves the try block, so control reaches the error log
        // and the fallback below.
        try {
            return androidx.media3.exoplayer.drm.h_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            UnsupportedDrmException(e)
        } catch (e: Exception) {
            UnsupportedDrmException(e)
        }
        Logger.error("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        // Falls back to a media DRM that supports nothing.
        return androidx.media3.exoplayer.drm.e_2()
    }

    override fun invoke(o: Any?) {
        // Only the listener type is checked; no callback is delivered.
        o as PlaybackListener
    }

    override fun then(task: Task<Any?>): Any? {
        // The task's result, failure or cancellation is never inspected; every completion maps to
        // 403.
        return 403
    }

    companion object {
        @JvmStatic
        fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int {
            // Bit 0x80 is always set whatever the inputs: for example, 1, 2, 4 and 8 give 0x8F,
            // which is 143.
            return first or second or third or 0x80 or fourth
        }

        @JvmStatic
        fun isEndMarker(value: Int, allowStart: Boolean): Boolean {
            // Only the low three bits count: 12 gives 4 and is true, while 11 gives 3 and is true
            // only when allowStart is set.
            val low = value and 7
            return low == 4 || allowStart && low == 3
        }

        @JvmStatic
        fun hashLanguage(language: TargetLanguage, offset: Int, factor: Int): Int {
            // Int arithmetic, so the sum and the product wrap silently on overflow instead of
            // failing.
            return (language.hashCode() + offset) * factor
        }

        @JvmStatic
        fun propertyReference(owner: Class<*>, name: String, signature: String): KProperty1<*, *> {
            // The reference has no bound receiver and flags 0, so the returned KProperty1 needs an
            // instance to be passed in when it is read.
            return Reflection.property1(
                PropertyReference1Impl(CallableReference.NO_RECEIVER, owner, name, signature, 0)
            )
        }

        @JvmStatic
        fun buildRecord(code: Int, builder: Record.Builder): Record {
            val details = DetailsBuilder.create()
            details.setCode(code)
            builder.setDetails(details.build())
            return builder.build()
        }

        @JvmStatic
        fun formatPair(first: Int, second: Int, prefix: String, separator: String): String {
            // For example, 3, 4, "v" and "." give "v34" with the separator between, that is
            // "v3.4".
            return StringBuilder(prefix).append(first).append(separator).append(second).toString()
        }

        @JvmStatic
        fun logMessage(service: zzib, message: String) {
            service.zzaV().zzb().zza(message)
        }

        @JvmStatic
        fun logConcat(prefix: String, suffix: String, tag: String) {
            // The tag selects the log category, and the message is simply prefix followed by
            // suffix with nothing in between.
            Logger.log(tag, StringBuilder(prefix).append(suffix).toString())
        }
    }
}
