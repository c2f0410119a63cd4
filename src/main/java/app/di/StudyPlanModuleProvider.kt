/*
 * Gets the study plan's view model from the fragment's ViewModelStore. The factory is asked only
 * when the store holds none, so one fragment store keeps one instance.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.StudyPlanView
import app.ui.listeners.StudyPlanViewModelImpl
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import javax.inject.Provider

object StudyPlanModuleProvider {
  /** The study plan's own view model, kept in the fragment's store. */
  @JvmStatic
  fun provideViewModel(module: StudyPlanModule, fragment: StudyPlanFragment, provider: Provider<*>): StudyPlanView {
    // Unchecked at runtime, so the provider must yield a StudyPlanViewModelImpl.
    @Suppress("UNCHECKED_CAST")
    val viewModel: StudyPlanView = ViewModelProvider(fragment, ScopedViewModelFactory(provider as Provider<StudyPlanViewModelImpl>))
        .get(StudyPlanViewModelImpl::class.java)
    dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
    return viewModel
  }
}
