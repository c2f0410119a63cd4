package app.di

import Cb.a_2
import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import dagger.internal.Factory
import javax.inject.Provider

public final class LessonViewModelFactory : Factory<LessonSharedContract> {
  private lateinit var activityProvider: Provider<LessonActivity>

  private lateinit var providerProvider: Provider<LessonRepository>

  public override fun `get`(): LessonSharedContract = provideViewModel(activityProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: LessonActivity, provider: Provider<LessonRepository>):
        LessonSharedContract {
      // Keyed by LessonRepository in the activity's store; fragments resolving that class through
      // requireActivity() receive this instance.
      val viewModel: LessonSharedContract = ViewModelProvider(activity,
          ViewModelProviderFactory(provider)).get(LessonRepository::class.java)
      a_2.b(viewModel)
      return viewModel
    }
  }
}
