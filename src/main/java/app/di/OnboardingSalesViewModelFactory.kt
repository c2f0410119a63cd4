/*
 * Supplies the OnboardingView to an OnboardingSalesFragment from the host activity's store. get()
 * fetches the fragment, and provideViewModel resolves an OnboardingViewModelImpl shared across
 * that activity.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import onboarding.OnboardingView
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class OnboardingSalesViewModelFactory : Factory<OnboardingView> {
  private lateinit var module: OnboardingSalesModule

  private lateinit var fragmentProvider: Provider<OnboardingSalesFragment>

  private lateinit var providerProvider: Provider<OnboardingViewModelImpl>

  public override fun `get`(): OnboardingView = provideViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    // Shared with the hosting activity.
    @JvmStatic
    public fun provideViewModel(
      module: OnboardingSalesModule,
      fragment: OnboardingSalesFragment,
      provider: Provider<OnboardingViewModelImpl>,
    ): OnboardingView {
      // Any other lookup of OnboardingViewModelImpl in the same activity store returns this
      // instance. Whichever lookup runs first decides which factory and provider build it, and
      // requireActivity throws if the fragment is detached.
      val viewModel: OnboardingView = ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(OnboardingViewModelImpl::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
