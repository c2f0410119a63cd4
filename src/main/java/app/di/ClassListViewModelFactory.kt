/*
 * Produces the classroom class-list view model for Dagger. get() takes the fragment from its
 * provider and hands it, with the implementation provider, to provideClassListViewModel. That
 * method asks a ViewModelProvider owned by the fragment for ClassroomClassListViewModelImpl and
 * returns it as the ClassroomClassListViewModel interface. The module parameter is accepted but
 * never read.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModel
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ClassListViewModelFactory(
    private val module: ClassListModule,
    private val fragmentProvider: Provider<ClassroomClassListFragment>,
    private val providerProvider: Provider<ClassroomClassListViewModelImpl>
) : Factory<ClassroomClassListViewModel> {
    override fun get(): ClassroomClassListViewModel {
        return provideClassListViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        @JvmStatic
        fun provideClassListViewModel(
            module: ClassListModule,
            fragment: ClassroomClassListFragment,
            provider: Provider<ClassroomClassListViewModelImpl>,
        ): ClassroomClassListViewModel {
            val viewModel: ClassroomClassListViewModel = ViewModelProvider(fragment,
                    ScopedViewModelFactory(provider)).get(ClassroomClassListViewModelImpl::class.java)
            // checkNotNullFromProvides throws a NullPointerException if the lookup yields null, so
            // callers never receive null from this provider.
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
