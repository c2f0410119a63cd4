package app.di

import androidx.lifecycle.ViewModelProvider
import app.dashboard.languagechooser.LanguageChooserViewModel
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl

class LanguageChooserViewModelFactory : fc.b_2<LanguageChooserViewModel> {
  private lateinit var module: MiscModule

  private lateinit var fragmentProvider: fc.d_2<LanguageChooserFragment>

  private lateinit var providerProvider: fc.d_2<LanguageChooserViewModelImpl>

  override fun get(): LanguageChooserViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: MiscModule,
      fragment: LanguageChooserFragment,
      provider: kc.a_2<LanguageChooserViewModelImpl>
    ): LanguageChooserViewModel {
      // The instance is kept in the fragment's own store and reused for later calls on the same
      // fragment. It is cleared when that fragment is destroyed for good.
      val viewModel: LanguageChooserViewModel = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(LanguageChooserViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
