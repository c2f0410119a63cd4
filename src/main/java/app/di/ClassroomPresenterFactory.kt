/*
 * Provides the classroom view model scoped to ClassroomActivity, so every caller going through
 * this activity gets the same instance until the activity finishes for good.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.classroom.presentation.ClassroomViewModel
import app.classroom.presentation.ClassroomViewModelImpl
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ClassroomPresenterFactory : Factory<ClassroomViewModel> {
  private lateinit var activityProvider: Provider<ClassroomActivity>

  private lateinit var providerProvider: Provider<ClassroomViewModelImpl>

  override fun `get`(): ClassroomViewModel = Companion.providePresenter(activityProvider.get(),
      providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      activity: ClassroomActivity,
      provider: Provider<ClassroomViewModelImpl>,
    ): ClassroomViewModel {
      // ViewModelProviderFactory ignores the requested class and returns provider.get() cast, so
      // the provider must yield a ClassroomViewModelImpl for the typed result to hold.
      val viewModel: ClassroomViewModel =
          ViewModelProvider(activity, ViewModelProviderFactory(provider))
              .get(ClassroomViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
