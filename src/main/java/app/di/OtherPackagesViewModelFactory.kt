package app.di

import androidx.lifecycle.ViewModelProvider
import app.session.OtherPackagesView
import app.session.OtherPackagesViewModelImpl
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment

class OtherPackagesViewModelFactory : fc.b_2<OtherPackagesView> {
  private lateinit var module: OtherPackagesModule

  private lateinit var fragmentProvider: fc.d_2<OtherPackagesFragment>

  private lateinit var providerProvider: fc.d_2<OtherPackagesViewModelImpl>

  override fun get(): OtherPackagesView = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: OtherPackagesModule,
      fragment: OtherPackagesFragment,
      provider: kc.a_2<OtherPackagesViewModelImpl>
    ): OtherPackagesView {
      // This is held in the fragment's ViewModelStore, so repeat calls for the same fragment reuse
      // the stored OtherPackagesViewModelImpl instead of creating another.
      val viewModel: OtherPackagesView = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(OtherPackagesViewModelImpl::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
