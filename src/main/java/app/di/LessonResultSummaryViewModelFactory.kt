/*
 * Supplies a LessonResultSummaryContract scoped to one LessonResultSummaryFragment, built from the
 * two providers given to the constructor. get() delegates to provideViewModel, which callers can
 * also invoke directly with a fragment in hand.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.drarinex.evaluation.LessonResultSummaryContract
import app.drarinex.evaluation.LessonResultSummaryViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class LessonResultSummaryViewModelFactory(
  private val fragmentProvider: Provider<LessonResultSummaryFragment>,
  private val providerProvider: Provider<LessonResultSummaryViewModelImpl>,
) : Factory<LessonResultSummaryContract> {

  /**
   * The fragment is fetched on every call.
   */
  public override fun `get`(): LessonResultSummaryContract = provideViewModel(fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(fragment: LessonResultSummaryFragment, provider:
        Provider<LessonResultSummaryViewModelImpl>): LessonResultSummaryContract {
      // Looks up the fragment's store under LessonResultSummaryViewModelImpl. An existing instance
      // is returned as is; otherwise ScopedViewModelFactory creates one from the provider. The
      // result is exposed through its contract interface.
      val viewModel: LessonResultSummaryContract = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(LessonResultSummaryViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
