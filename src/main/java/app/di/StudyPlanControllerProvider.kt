package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import onboarding.OnboardingView
import javax.inject.Provider

object StudyPlanControllerProvider {
  /**
   * The onboarding activity's view model (the one OnboardingActivity holds): the study plan hands
   * the way on to it.
   */
  @JvmStatic
  fun provideController(module: StudyPlanModule, fragment: StudyPlanFragment, provider: Provider<OnboardingViewModelImpl>): OnboardingView {
    val viewModel: OnboardingView = ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(provider))
        .get(OnboardingViewModelImpl::class.java)
    dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
    return viewModel
  }
}
