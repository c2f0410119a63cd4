/*
 * Supplies LanguageCorrectionViewModel for LanguageCorrectionFragment from constructor-injected
 * providers, with EmptyModuleHolder2 as its module argument. provideViewModel keys the lookup on
 * LanguageCorrectionViewModelImpl in the fragment's ViewModelStore, so repeat calls for one
 * fragment return the same instance, and ScopedViewModelFactory is handed the impl provider for
 * the case where none is stored.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment
import languagecorrection.LanguageCorrectionViewModel
import languagecorrection.LanguageCorrectionViewModelImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LanguageCorrectionViewModelFactory(
  private val module: EmptyModuleHolder2,
  private val fragmentProvider: Provider<LanguageCorrectionFragment>,
  private val providerProvider: Provider<LanguageCorrectionViewModelImpl>,
) : Factory<LanguageCorrectionViewModel> {

  /**
   * The fragment is resolved on every call, while the impl provider is passed on unresolved.
   */
  override fun get(): LanguageCorrectionViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: EmptyModuleHolder2,
      fragment: LanguageCorrectionFragment,
      provider: Provider<LanguageCorrectionViewModelImpl>
    ): LanguageCorrectionViewModel {
      val viewModel: LanguageCorrectionViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(LanguageCorrectionViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
