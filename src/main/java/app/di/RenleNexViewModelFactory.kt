package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class RenleNexViewModelFactory : Factory<LessonSharedContract> {
  private lateinit var module: RenleNexModule

  private lateinit var fragmentProvider: Provider<RenleNexFragment>

  private lateinit var providerProvider: Provider<LessonSharedViewModelImpl>

  override fun get(): LessonSharedContract = provideRenleNexViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideRenleNexViewModel(
      module: RenleNexModule,
      fragment: RenleNexFragment,
      provider: javax.inject.Provider<LessonSharedViewModelImpl>
    ): LessonSharedContract {
      // Uses the activity's store, as the lesson menu factory does, so the transcript and lesson
      // menu fragments in one activity get the same lesson view model. Throws if the fragment is
      // not attached.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(LessonSharedViewModelImpl::class.java))
    }
  }
}
