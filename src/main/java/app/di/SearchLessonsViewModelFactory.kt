package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import searchlessons.HeaderModel
import searchlessons.HeaderModelImpl

class SearchLessonsViewModelFactory : fc.b_2<HeaderModel> {
  private lateinit var activityProvider: fc.d_2<SearchLessonsActivity>

  private lateinit var providerProvider: fc.d_2<HeaderModelImpl>

  override fun get(): HeaderModel = provideViewModel(activityProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: SearchLessonsActivity,
        provider: kc.a_2<HeaderModelImpl>): HeaderModel {
      // Activity-scoped under HeaderModelImpl, so the activity's fragments asking for that class
      // share this instance.
      val viewModel: HeaderModel = ViewModelProvider(activity, ActivityViewModelFactory(provider))
          .get(HeaderModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
