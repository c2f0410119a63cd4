package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import app.learning.factory.PracticeViewModel as HeaderModel
import app.learning.factory.SearchLessonsViewModelImpl as HeaderModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SearchLessonsViewModelFactory : Factory<HeaderModel> {
  private lateinit var activityProvider: Provider<SearchLessonsActivity>

  private lateinit var providerProvider: Provider<HeaderModelImpl>

  override fun get(): HeaderModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: SearchLessonsActivity,
        provider: Provider<HeaderModelImpl>): HeaderModel {
      // Activity-scoped under HeaderModelImpl, so the activity's fragments asking for that class
      // share this instance.
      val viewModel: HeaderModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(HeaderModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
