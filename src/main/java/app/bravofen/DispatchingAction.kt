/*
 * Wraps a receiver and an integer selector into a zero-argument function, so one class can stand
 * for many small deferred actions. invoke picks the action by selector and casts receiver to the
 * type that action needs. A receiver of the wrong type makes the cast throw ClassCastException.
 * Side-effect actions return Unit; the rest return the object they build or read.
 */
package app.bravofen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.billing.sales.ActionDispatcher
import app.core.config.AppSettingsLoader
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingActivityArgs
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import com.belriria.student.persistence.BelririaDatabase_Impl
import data.user.UserDaoImpl
import app.di.AppModule
import app.di.CryptoModule
import app.di.NetworkModule
import app.di.DatabaseModule
import app.di.subcomponents.AppComponent
import ie.C_2
import M1.J_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class DispatchingAction(private val receiver: Any?, private val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Selectors 0 to 9 are matched explicitly; every other value, including negatives, falls
        // through to the onboarding branch.
        return when (selector) {
            0 -> {
                (receiver as BravoFenDialogFragment).viewModel.dismissGate()
                Unit
            }
            1 -> {
                (receiver as ClassroomJoinFragment).viewModel.join()
                Unit
            }
            // Yields null when k() returns null, otherwise the second component of its result.
            2 -> {
                (receiver as J_2).k()?.second
            }
            3 -> {
                UserDaoImpl(receiver as BelririaDatabase_Impl)
            }
            4 -> {
                AppComponent(AppModule(), CryptoModule(), NetworkModule(), DatabaseModule(), receiver as BelririaApplication)
            }
            5 -> {
                val fragment = receiver as MemoryExerciseFragment
                fragment.binding.solutionRecyclerView.visibility = View.VISIBLE
                fragment.binding.solutionRecyclerView.alpha = 1f
                Unit
            }
            6 -> {
                AppSettingsLoader.load(receiver as Context, "app-settings.json")
            }
            7 -> {
                // Builds a descriptor named kotlin.Unit of object kind, whose contents are filled
                // in by an ActionDispatcher over receiver with the fixed argument 4.
                buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, builder = ActionDispatcher(receiver as C_2, 4))
            }
            8 -> {
                // Only a ViewGroup has its layout transition cleared before being shown; any other
                // view is simply made visible.
                val view = receiver as View
                (view as? ViewGroup)?.layoutTransition = null
                view.visibility = View.VISIBLE
                Unit
            }
            9 -> {
                (receiver as () -> Unit).invoke()
            }
            else -> {
                // Returns null when the activity's intent carries no extras, rather than parsing a
                // bundle.
                val extras = (receiver as OnboardingActivity).intent.extras
                if (extras != null) OnboardingActivityArgs.BundleFactory.fromBundle(extras) else null
            }
        }
    }
}
