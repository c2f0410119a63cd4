/*
 * Provides a per-card view model held in the FlashCardFragment's own ViewModelStore, separate from
 * the pager view model that FlashCardPresenterFactory resolves on the parent.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.flashcard.FlashCardViewModel
import app.flashcard.FlashCardViewModelImpl
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Returns app.flashcard.FlashCardViewModel, a different type from the flash_card package's
 * FlashCardViewModel despite the same simple name, so the import decides which one a caller gets.
 */
class FlashCardsPresenterFactory : Factory<FlashCardViewModel> {
  private lateinit var module: FlashCardModule

  private lateinit var fragmentProvider: Provider<FlashCardFragment>

  private lateinit var providerProvider: Provider<FlashCardViewModelImpl>

  override fun `get`(): FlashCardViewModel =
      Companion.providePresenter(module, fragmentProvider.get(), providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      module: FlashCardModule,
      fragment: FlashCardFragment,
      provider: Provider<FlashCardViewModelImpl>,
    ): FlashCardViewModel {
      // The FlashCardViewModelImpl class is the store key, so the provider runs at most once per
      // fragment store.
      val viewModel: FlashCardViewModel =
          ViewModelProvider(fragment, ScopedViewModelFactory(provider))
              .get(FlashCardViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
