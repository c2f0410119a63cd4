/*
 * Gives each SoldeLioFragment its own SoldeLioViewModelImpl, exposed as SoldeLioViewModel. get
 * reads the fragment and forwards it with the module and provider to the static
 * provideSoldeLioViewModel, which wraps the provider in ScopedViewModelFactory and resolves the
 * instance from the fragment's store.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.soldelio.SoldeLioViewModel
import app.soldelio.SoldeLioViewModelImpl

/**
 * fragmentProvider, module and providerProvider are lateinit and must be assigned before get;
 * otherwise UninitializedPropertyAccessException is thrown.
 */
class SoldeLioViewModelProvider : Factory<SoldeLioViewModel> {
    private lateinit var fragmentProvider: Provider<SoldeLioFragment>
    private lateinit var module: SoldeLioModule
    private lateinit var providerProvider: Provider<SoldeLioViewModelImpl>

    override fun get(): SoldeLioViewModel {
        return provideSoldeLioViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideSoldeLioViewModel(
            instance: SoldeLioModule,
            fragment: SoldeLioFragment,
            provider: javax.inject.Provider<SoldeLioViewModelImpl>
        ): SoldeLioViewModel {
            // Keyed by SoldeLioViewModelImpl's class, so the provider runs only when this
            // fragment has no instance stored.
            val viewModel: SoldeLioViewModel = ViewModelProvider(
                fragment, ScopedViewModelFactory(provider)
            ).get(SoldeLioViewModelImpl::class.java)
            // With the fragment as owner, sibling fragments never see this instance, and it lives
            // only as long as this fragment's store.
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
