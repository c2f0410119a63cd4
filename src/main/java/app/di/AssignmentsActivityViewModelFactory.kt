/*
 * Supplies the classroom view model for the assignments screen. It asks the ViewModelProvider of
 * the fragment's host activity for a ClassroomViewModelImpl, built through
 * ViewModelProviderFactory from the injected provider. Because the store belongs to the activity,
 * other screens of that activity that request the same class get the same instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.classroom.presentation.ClassroomViewModel
import app.classroom.presentation.ClassroomViewModelImpl
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import dagger.internal.Factory
import modules.AssignmentsModule
import dagger.internal.Preconditions
import dagger.internal.Provider

class AssignmentsActivityViewModelFactory(
    private val module: AssignmentsModule,
    private val fragmentProvider: Provider<AssignmentsFragment>,
    private val providerProvider: Provider<ClassroomViewModelImpl>,
) : Factory<ClassroomViewModel> {

    override fun get(): ClassroomViewModel {
        // Only the fragment is resolved here; the implementation provider is passed on unresolved,
        // so creation is left to the factory.
        return createAssignmentsActivityViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        /**
         * requireActivity throws IllegalStateException if the fragment is not attached yet, so
         * this must run after attachment.
         */
        @JvmStatic
        fun createAssignmentsActivityViewModel(
            module: AssignmentsModule,
            fragment: AssignmentsFragment,
            provider: javax.inject.Provider<ClassroomViewModelImpl>
        ): ClassroomViewModel {
            // Scoped to the host activity rather than the fragment
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(provider))[ClassroomViewModelImpl::class.java]
            )
        }
    }
}
