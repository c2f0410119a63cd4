/*
 * Supplies the SingleChoiceViewModel to a SingleChoiceFragment from the fragment's own store, so
 * it lasts only as long as that store. get() fetches the fragment and delegates to
 * provideViewModel.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.singlechoice.SingleChoiceViewModel
import app.singlechoice.SingleChoiceViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class SingleChoiceViewModelFactoryThree : Factory<SingleChoiceViewModel> {
  private lateinit var module: SingleChoiceModule

  private lateinit var fragmentProvider: Provider<SingleChoiceFragment>

  private lateinit var providerProvider: Provider<SingleChoiceViewModelImpl>

  public override fun `get`(): SingleChoiceViewModel = provideViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: SingleChoiceModule,
      fragment: SingleChoiceFragment,
      provider: Provider<SingleChoiceViewModelImpl>,
    ): SingleChoiceViewModel {
      // Keyed by SingleChoiceViewModelImpl, so it stays separate from the AudioPlayerViewModelImpl
      // that the same fragment gets from SingleChoiceViewModelFactory, because each class is a
      // distinct key in one store. ScopedViewModelFactory builds it only on the first lookup.
      val viewModel: SingleChoiceViewModel = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(SingleChoiceViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
