/*
 * Resolves the FlashCardsPagerViewModelImpl for a FlashCardFragment from its parent fragment's
 * ViewModelStore rather than its own, exposing it as the flash_card package's FlashCardViewModel.
 */
package app.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardViewModel
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class FlashCardPresenterFactory : Factory<FlashCardViewModel> {
  private lateinit var module: FlashCardModule

  private lateinit var fragmentProvider: Provider<FlashCardFragment>

  private lateinit var providerProvider: Provider<FlashCardsPagerViewModelImpl>

  /**
   * get works only once the fragment is attached under a parent fragment, because
   * requireParentFragment throws IllegalStateException otherwise.
   */
  override fun `get`(): FlashCardViewModel =
      Companion.providePresenter(module, fragmentProvider.get(), providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      module: FlashCardModule,
      fragment: FlashCardFragment,
      provider: Provider<FlashCardsPagerViewModelImpl>,
    ): FlashCardViewModel {
      // The pager view model is shared with the parent fragment
      val parentFragment: Fragment = fragment.requireParentFragment()
      // When the parent is a FlashCardsPagerFragment, FlashCardsPagerPresenterFactory stores this
      // same class on that fragment, so both factories return one instance. The provider runs only
      // for whichever lookup comes first.
      val viewModel: FlashCardViewModel =
          ViewModelProvider(parentFragment, ScopedViewModelFactory(provider))
              .get(FlashCardsPagerViewModelImpl::class.java)
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
