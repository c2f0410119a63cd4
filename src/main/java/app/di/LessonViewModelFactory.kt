/*
 * Supplies the lesson's shared view model at activity scope. The constructor stores the activity
 * and implementation providers, and get() passes the current LessonActivity and the implementation
 * provider to provideViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public final class LessonViewModelFactory : Factory<LessonSharedContract> {
  private lateinit var activityProvider: Provider<LessonActivity>

  private lateinit var providerProvider: Provider<LessonSharedViewModelImpl>

  public constructor(activityProvider: Provider<LessonActivity>,
      providerProvider: Provider<LessonSharedViewModelImpl>) {
    this.activityProvider = activityProvider
    this.providerProvider = providerProvider
  }

  public override fun `get`(): LessonSharedContract = provideViewModel(activityProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: LessonActivity, provider: Provider<LessonSharedViewModelImpl>):
        LessonSharedContract {
      // Keyed by LessonSharedViewModelImpl in the activity's store; fragments resolving that class through
      // requireActivity() receive this instance.
      val viewModel: LessonSharedContract = ViewModelProvider(activity,
          ViewModelProviderFactory(provider)).get(LessonSharedViewModelImpl::class.java)
      // Dagger's check throws NullPointerException on a null result. Otherwise the stored instance
      // is returned, the same object on every call while the activity's store holds it.
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
