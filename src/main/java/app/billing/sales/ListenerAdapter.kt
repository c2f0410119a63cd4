/*
 * Adapts one captured target object to several callback interfaces, with each method casting that
 * same target to the type it expects. A method whose cast does not match the target throws
 * ClassCastException, so an instance is only usable through the interface its target fits.
 */
package app.billing.sales

import android.os.Bundle
import androidx.fragment.app.z_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.L_2
import com.google.gson.JsonIOException
import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedKey
import constructors.ObjectFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import listeners.ListenerList
import playback.PlaybackState
import store.LocalEventStorage
import suppliers.ValueSupplier
import sync.GuardedSection
import text.SubtitleGroup

/**
 * Shared callback object implementing several listener interfaces around the captured [target].
 */
class ListenerAdapter(val target: Any?) :
    z_2,
    GuardedSection.Work,
    ListenerList.Event,
    ValueSupplier,
    InstanceFactory,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    ObjectFactory {

    override fun e(bundle: Bundle, s: String) {
        val runner = target as ActionRunner
        // Runs the captured action only when the parent gate result in the bundle reports success,
        // and any other or missing value does nothing.
        if (bundle.getString("parent_gate_result_key") == "parent_gate_success") {
            runner.invoke()
        }
    }

    override fun create(container: DependencyContainer): Any? {
        return FirebaseMessagingRegistrar.a(target as QualifiedKey, container)
    }

    override fun run(): Any? {
        return (target as LocalEventStorage).cleanUp()
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(): Any? {
        // Builds an empty EnumMap keyed by the first type argument, so for EnumMap<Color, Int> the
        // key class is Color. A raw type, or a key argument that is not a class such as a
        // wildcard, throws JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * Delivers the captured subtitle group to the playback listener passed in.
     */
    override fun invoke(listener: Any?) {
        val group = target as SubtitleGroup
        (listener as PlaybackState.Listener).onSubtitles(group)
    }

    override fun onComplete(task: Task<Any?>) {
        (target as L_2.a_2).b()
    }

    override fun onSuccess(result: Any?) {
        (target as SuccessCallback).invoke(result)
    }
}
