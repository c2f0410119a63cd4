/*
 * Bundles many unrelated single-method callbacks into one class: each override casts the stored
 * target to the type it needs and delegates to it. An instance therefore works only through the
 * interface that matches the target it was built with, and other calls throw ClassCastException.
 * The type code matters only in i(), where 7 builds an empty EnumSet and every other value throws.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.z_2
import c1.t_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.messaging.J_2
import com.google.gson.JsonIOException
import com.belriria.student.feature.onboarding.OnboardingActivity
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.CountDownLatch
import H0.I_2
import L0.M_2
import T0.n_2
import v6.h_2

// One class serves several callback kinds; [type] picks the behaviour where a method is shared.
class TaggedCallback(private val target: Any?, private val type: Int) :
    C5.e_2<Any?>,
    Continuation<Any?, Any?>,
    H0.c_2.a_2<Any?, Any?>,
    H0.m_2.a_2<Any?>,
    z_2,
    OnCompleteListener<Any?>,
    c1.e_2.d_2,
    h_2<Any?>,
    R.d_2.c_2 {

    /**
     * Stores only data as the target, with type code 3.
     */
    constructor(
        source: M0.b_2.a_2,
        info: T0.m_2,
        data: n_2,
        error: IOException,
        flag: Boolean
    ) : this(data, 3)

    override fun a(first: Any?, second: Any?) {
        val owner = target as M_2
        first as Int
        M_2.J(owner, second as Int?)
    }

    override fun onComplete(task: Task<Any?>) {
        J_2.a(target as Intent)
    }

    override fun b(time: Long): Long {
        val metadata = target as t_2
        // Multiplies before dividing so small values are not truncated first: time 2,000,000 with
        // e 48,000 gives 96,000,000,000 / 1,000,000 = 96, which I_2.h receives with bounds 0 and j
        // - 1.
        return I_2.h(time * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun e(bundle: Bundle, key: String) {
        val onSuccess = target as Function0<*>
        // Only the exact success string runs the callback; a missing key reads as null and nothing
        // happens.
        if (bundle.getString("parent_gate_result_key") == "parent_gate_success") {
            onSuccess.invoke()
        }
    }

    override fun f(container: C5.w_2): Any? {
        return CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)
    }

    override fun g(): Boolean {
        return (target as OnboardingActivity).viewModel.keepSplashScreen.value as Boolean
    }

    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun invoke(value: Any?) {
        val data = target as n_2
        (value as M0.b_2).d(data)
    }

    override fun i(): Any? {
        return when (type) {
            7 -> {
                val t = target as Type
                val elementType = t
                if (elementType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $t")
                }
                // For EnumSet<Color> this is Color::class.java; a wildcard or nested generic
                // argument is not a Class and is rejected below.
                val elementClass = elementType.actualTypeArguments[0]
                if (elementClass !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: $t")
                }
                // The enum type is erased at runtime; Nothing only satisfies the compiler's bound.
                EnumSet.noneOf(elementClass as Class<Nothing>)
            }
            else -> {
                // Every type code other than 7 ends here, with target used as the message.
                throw JsonIOException(target as String)
            }
        }
    }
}
