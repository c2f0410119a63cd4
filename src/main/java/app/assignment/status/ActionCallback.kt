/*
 * Runs one of eight no-argument actions chosen by an integer kind, casting the untyped target to
 * the type that action needs and returning either the called helper's result or Unit. The kind and
 * target must match, because each branch casts without checking and a mismatched target fails with
 * a cast exception.
 */
package app.assignment.status

import M1.E_2
import M1.J_2
import android.view.View
import com.skydoves.balloon.internals.ViewPropertyKt
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import helper.ViewPropertyHelper
import listener.PronunciationViewModel

/** No-argument callback; [kind] selects which one runs on [target]. */
class ActionCallback(val target: Any?, val kind: Int) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0, 6 and the fallback act only for their side effect and return Unit, while the
        // others pass through whatever the called helper returns.
        when (kind) {
            0 -> {
                (target as ClassroomClassListFragment).viewModel.onJoinClassroomClicked()
                return Unit
            }
            1 -> return E_2.a(target as E_2)
            2 -> return J_2.d(target as J_2)
            3 -> return ViewPropertyHelper.createValue(target as ViewPropertyHelper)
            4 -> return ViewPropertyKt.a(target as View)
            5 -> return kotlin.jvm.internal.c_2.a(target as Array<Any?>)
            6 -> {
                (target as PronunciationViewModel).pendingValue.value = null
                return Unit
            }
            else -> {
                val fragment = target as OtherPackagesFragment
                val viewModel = fragment.viewModel
                val activity = fragment.requireActivity()
                viewModel.attachTo(activity)
                return Unit
            }
        }
    }
}
