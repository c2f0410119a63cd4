/*
 * Gives each DalsaLixFragment its own DalsaLixViewModelImpl, exposed as DalsaLixViewModel. get
 * reads the fragment and passes it, the module and the provider to the static
 * provideDalsaLixViewModel, which callers can also use directly when they already hold a fragment.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dalsalix.viewmodel.DalsaLixViewModel
import dalsalix.viewmodel.DalsaLixViewModelImpl

class DalsaLixViewModelProvider : Factory<DalsaLixViewModel> {
    private lateinit var fragmentProvider: Provider<DalsaLixFragment>
    private lateinit var module: DalsaLixModule
    private lateinit var providerProvider: Provider<DalsaLixViewModelImpl>

    /**
     * fragmentProvider, module and providerProvider are lateinit, so each must be assigned before
     * get runs; reading one that is still unset throws UninitializedPropertyAccessException.
     */
    override fun get(): DalsaLixViewModel {
        return provideDalsaLixViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideDalsaLixViewModel(
            instance: DalsaLixModule,
            fragment: DalsaLixFragment,
            provider: javax.inject.Provider<DalsaLixViewModelImpl>
        ): DalsaLixViewModel {
            // Keyed by DalsaLixViewModelImpl's class, so the provider is called only when this
            // fragment has no instance yet.
            val viewModel: DalsaLixViewModel = ViewModelProvider(
                fragment, FragmentViewModelFactory(provider)
            ).get(DalsaLixViewModelImpl::class.java)
            // Because the owner is the fragment, other fragments get separate instances, and this
            // one lasts until the fragment's store is cleared.
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
