/*
 * Supplies OnboardingView for OnboardingActivity by fetching OnboardingViewModelImpl from the
 * activity's ViewModelStore through ViewModelProviderFactory, so repeat calls on that activity
 * return the same instance, also seen by any other caller using that store and class. Both
 * lateinit providers must be assigned before get() runs.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import onboarding.OnboardingView

class OnboardingActivityViewModelFactory : Factory<OnboardingView> {
  private lateinit var activityProvider: Provider<OnboardingActivity>

  private lateinit var providerProvider: Provider<OnboardingViewModelImpl>

  override fun get(): OnboardingView = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: OnboardingActivity,
        provider: javax.inject.Provider<OnboardingViewModelImpl>): OnboardingView {
      val viewModel: OnboardingView = ViewModelProvider(activity, ViewModelProviderFactory(provider))
          .get(OnboardingViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
