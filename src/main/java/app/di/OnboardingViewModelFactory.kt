/*
 * Supplies the onboarding container's UiState view model. get() resolves the fragment, and
 * provideOnboardingViewModel uses ViewModelProviderFactory over the provider of
 * UiStateViewModelImpl, which is imported under the name OnboardingViewModel. Because the store
 * owner is the activity, every OnboardingItemContainerFragment in one activity receives the same
 * instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import app.container.UiState
import app.container.UiStateViewModelImpl as OnboardingViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import javax.inject.Provider as ValueProvider

class OnboardingViewModelFactory(
    private val module: OnboardingModule,
    private val fragmentProvider: Provider<OnboardingItemContainerFragment>,
    private val providerProvider: Provider<OnboardingViewModel>
) : Factory<UiState> {
    override fun get(): UiState {
        return provideOnboardingViewModel(
            module = module,
            fragment = fragmentProvider.get(),
            provider = providerProvider,
        )
    }

    companion object {
        // The view model is scoped to the hosting activity
        @JvmStatic
        fun provideOnboardingViewModel(
            module: OnboardingModule,
            fragment: OnboardingItemContainerFragment,
            provider: ValueProvider<OnboardingViewModel>,
        ): UiState {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run only after attachment.
            val viewModel: UiState = ViewModelProvider(fragment.requireActivity(),
                    ViewModelProviderFactory(provider)).get(OnboardingViewModel::class.java)
            Preconditions.checkNotNullFromProvides(viewModel)
            return viewModel
        }
    }
}
