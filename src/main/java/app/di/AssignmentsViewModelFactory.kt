/*
 * Supplies the assignments view model scoped to the fragment itself. The fragment's
 * ViewModelProvider returns the AssignmentsViewModelImpl already in its store, or creates one
 * through ScopedViewModelFactory wrapping the injected provider. The instance survives the
 * fragment's configuration changes but is not shared with the host activity.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson.AssignmentsViewModel
import app.lesson.AssignmentsViewModelImpl
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import dagger.internal.Factory
import modules.AssignmentsModule
import dagger.internal.Preconditions
import dagger.internal.Provider

class AssignmentsViewModelFactory(
    private val module: AssignmentsModule,
    private val fragmentProvider: Provider<AssignmentsFragment>,
    private val providerProvider: Provider<AssignmentsViewModelImpl>,
) : Factory<AssignmentsViewModel> {

    override fun get(): AssignmentsViewModel {
        return createAssignmentsViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createAssignmentsViewModel(
            module: AssignmentsModule,
            fragment: AssignmentsFragment,
            provider: javax.inject.Provider<AssignmentsViewModelImpl>
        ): AssignmentsViewModel {
            // checkNotNullFromProvides turns a null result into an immediate NullPointerException
            // at injection time.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[AssignmentsViewModelImpl::class.java]
            )
        }
    }
}
