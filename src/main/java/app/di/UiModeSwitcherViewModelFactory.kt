/*
 * Supplies the UI mode switcher view model, held in the UiModeSwitcherFragment's own view model
 * store so it outlives that fragment's configuration changes. It is created through
 * ScopedViewModelFactory from the injected provider when the store has none.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import uimode.UiModeSwitcherViewModel
import uimode.UiModeSwitcherViewModelImpl

class UiModeSwitcherViewModelFactory(
    private val module: UiModeSwitcherModule,
    private val fragmentProvider: Provider<UiModeSwitcherFragment>,
    private val providerProvider: Provider<UiModeSwitcherViewModelImpl>,
) : Factory<UiModeSwitcherViewModel> {

    override fun get(): UiModeSwitcherViewModel {
        // The fragment is resolved on each call; the implementation provider is forwarded
        // unresolved.
        return createUiModeSwitcherViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createUiModeSwitcherViewModel(
            module: UiModeSwitcherModule,
            fragment: UiModeSwitcherFragment,
            provider: javax.inject.Provider<UiModeSwitcherViewModelImpl>
        ): UiModeSwitcherViewModel {
            // The lookup is keyed by class, so one fragment gets one instance, and a null result
            // throws at injection.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[UiModeSwitcherViewModelImpl::class.java]
            )
        }
    }
}
