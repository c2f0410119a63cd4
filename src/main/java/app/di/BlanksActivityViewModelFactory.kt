package app.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BlanksActivityViewModelFactory : Factory<LessonSharedContract> {
  private lateinit var module: BlanksModule

  private lateinit var fragmentProvider: Provider<BlanksFragment>

  private lateinit var providerProvider: Provider<LessonSharedViewModelImpl>

  /**
   * Throws if the lateinit fields are unassigned; requireActivity also throws when the fragment is
   * not attached.
   */
  override fun `get`(): LessonSharedContract = Companion.providePresenter(module,
      fragmentProvider.get(), providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      module: BlanksModule,
      fragment: BlanksFragment,
      provider: Provider<LessonSharedViewModelImpl>,
    ): LessonSharedContract {
      // Scoped to the hosting activity so it is shared between exercises
      val activity: FragmentActivity = fragment.requireActivity()
      // Stored under the LessonSharedViewModelImpl class key, so every exercise fragment in the same
      // activity receives one instance; provider runs only when none exists.
      val viewModel: LessonSharedContract =
          ViewModelProvider(activity, ViewModelProviderFactory(provider))
              .get(LessonSharedViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
