/*
 * Supplies LanguageChooserViewModel for LanguageChooserFragment, with module and providers
 * injected through the constructor. get() resolves the fragment and calls provideViewModel, which
 * asks that fragment's ViewModelProvider for LanguageChooserViewModelImpl; an instance already
 * stored under that class is returned, otherwise ScopedViewModelFactory receives the impl provider
 * to make one.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import app.dashboard.languagechooser.LanguageChooserViewModel
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl

class LanguageChooserViewModelFactory(
  private val module: MiscModule,
  private val fragmentProvider: Provider<LanguageChooserFragment>,
  private val providerProvider: Provider<LanguageChooserViewModelImpl>,
) : Factory<LanguageChooserViewModel> {

  override fun get(): LanguageChooserViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: MiscModule,
      fragment: LanguageChooserFragment,
      provider: Provider<LanguageChooserViewModelImpl>
    ): LanguageChooserViewModel {
      val viewModel: LanguageChooserViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(LanguageChooserViewModelImpl::class.java)
      // Turns a null result into a NullPointerException instead of passing it on.
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
