/*
 * Supplies the update-version view model from the UpdateVersionFragment's own view model store.
 * ScopedViewModelFactory, wrapping the injected provider, builds a new UpdateVersionViewModelImpl
 * only when the store is empty.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.updateversion.UpdateVersionViewModel
import app.updateversion.UpdateVersionViewModelImpl
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class UpdateVersionViewModelFactory(
    private val module: UpdateVersionModule,
    private val fragmentProvider: Provider<UpdateVersionFragment>,
    private val providerProvider: Provider<UpdateVersionViewModelImpl>,
) : Factory<UpdateVersionViewModel> {

    override fun get(): UpdateVersionViewModel {
        // get() resolves only the fragment and leaves creation to the factory by passing the
        // provider itself.
        return createUpdateVersionViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createUpdateVersionViewModel(
            module: UpdateVersionModule,
            fragment: UpdateVersionFragment,
            provider: javax.inject.Provider<UpdateVersionViewModelImpl>
        ): UpdateVersionViewModel {
            // Repeated lookups against the same fragment return one instance, and a null result
            // fails immediately.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[UpdateVersionViewModelImpl::class.java]
            )
        }
    }
}
