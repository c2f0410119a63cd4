package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import onboarding.OnboardingView

class OnboardingActivityViewModelFactory : fc.b_2<OnboardingView> {
  private lateinit var activityProvider: fc.d_2<OnboardingActivity>

  private lateinit var providerProvider: fc.d_2<OnboardingViewModelImpl>

  override fun get(): OnboardingView = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: OnboardingActivity,
        provider: kc.a_2<OnboardingViewModelImpl>): OnboardingView {
      // The instance is stored in the activity's ViewModelStore under OnboardingViewModelImpl, so
      // anything asking that activity for the class receives this same object.
      val viewModel: OnboardingView = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(OnboardingViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
