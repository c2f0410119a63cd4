package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment
import languagecorrection.LanguageCorrectionViewModel
import languagecorrection.LanguageCorrectionViewModelImpl

class LanguageCorrectionViewModelFactory : fc.b_2<LanguageCorrectionViewModel> {
  private lateinit var module: EmptyModuleHolder2

  private lateinit var fragmentProvider: fc.d_2<LanguageCorrectionFragment>

  private lateinit var providerProvider: fc.d_2<LanguageCorrectionViewModelImpl>

  override fun get(): LanguageCorrectionViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: EmptyModuleHolder2,
      fragment: LanguageCorrectionFragment,
      provider: kc.a_2<LanguageCorrectionViewModelImpl>
    ): LanguageCorrectionViewModel {
      // Fragment scope: the instance is kept in this fragment's store and keyed by
      // LanguageCorrectionViewModelImpl. It survives configuration changes, and the factory is
      // invoked only on first creation.
      val viewModel: LanguageCorrectionViewModel = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(LanguageCorrectionViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
