/*
 * Provides the pager's view model from FlashCardsPagerFragment's own ViewModelStore, typed as the
 * flash_card package's FlashCardViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardViewModel
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class FlashCardsPagerPresenterFactory : Factory<FlashCardViewModel> {
  private lateinit var module: FlashCardsPagerModule

  private lateinit var fragmentProvider: Provider<FlashCardsPagerFragment>

  private lateinit var providerProvider: Provider<FlashCardsPagerViewModelImpl>

  /**
   * The view model provider is passed unresolved, so a FlashCardsPagerViewModelImpl is created
   * only when the fragment's store has none under that class.
   */
  override fun `get`(): FlashCardViewModel = Companion.providePresenter(module,
      fragmentProvider.get(), providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      module: FlashCardsPagerModule,
      fragment: FlashCardsPagerFragment,
      provider: Provider<FlashCardsPagerViewModelImpl>,
    ): FlashCardViewModel {
      // A FlashCardFragment whose parent is this fragment gets this same instance through
      // FlashCardPresenterFactory, which looks up the same class on the parent. The instance lives
      // until this fragment is destroyed for good.
      val viewModel: FlashCardViewModel =
          ViewModelProvider(fragment, ScopedViewModelFactory(provider))
              .get(FlashCardsPagerViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
