/*
 * Gives a SingleChoiceFragment the lesson-wide LessonSharedContract. It resolves LessonRepository,
 * the local alias for LessonSharedViewModelImpl, in the host activity's store rather than the
 * fragment's.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class SingleChoiceViewModelFactoryTwo : Factory<LessonSharedContract> {
  private lateinit var module: SingleChoiceModule

  private lateinit var fragmentProvider: Provider<SingleChoiceFragment>

  private lateinit var providerProvider: Provider<LessonRepository>

  public override fun `get`(): LessonSharedContract = provideViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    // Shared with the hosting activity.
    @JvmStatic
    public fun provideViewModel(
      module: SingleChoiceModule,
      fragment: SingleChoiceFragment,
      provider: Provider<LessonRepository>,
    ): LessonSharedContract {
      // LessonViewModelFactory keys the same class in its activity's store. When that activity
      // hosts this fragment, both return one instance, built by whichever lookup ran first.
      // requireActivity throws if the fragment is detached.
      val viewModel: LessonSharedContract = ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(LessonRepository::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
