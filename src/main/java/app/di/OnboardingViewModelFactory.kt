package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import inject.ValueProvider
import onboarding.OnboardingViewModel
import onboarding.UiState
import provider.Factory
import provider.Provider
import provision.ProvisionChecks

/**
 * Supplies the OnboardingViewModel shared across the hosting activity, exposed as UiState.
 */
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
            // Activity scope lets every onboarding item fragment share one instance;
            // requireActivity throws IllegalStateException when the fragment is not attached.
            val viewModel: UiState = ViewModelProvider(fragment.requireActivity(),
                    ViewModelProviderFactory(provider)).get(OnboardingViewModel::class.java)
            ProvisionChecks.checkProvided(viewModel)
            return viewModel
        }
    }
}
