/*
 * Supplies OtherPackagesView for OtherPackagesFragment by retrieving OtherPackagesViewModelImpl
 * from the fragment's ViewModelStore, with ScopedViewModelFactory around the impl provider for
 * when nothing is stored yet. get() passes the module and the resolved fragment along, and its
 * three lateinit fields must be set before it is called.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.session.OtherPackagesView
import app.session.OtherPackagesViewModelImpl
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class OtherPackagesViewModelFactory : Factory<OtherPackagesView> {
  private lateinit var module: OtherPackagesModule

  private lateinit var fragmentProvider: Provider<OtherPackagesFragment>

  private lateinit var providerProvider: Provider<OtherPackagesViewModelImpl>

  override fun get(): OtherPackagesView = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: OtherPackagesModule,
      fragment: OtherPackagesFragment,
      provider: javax.inject.Provider<OtherPackagesViewModelImpl>
    ): OtherPackagesView {
      val viewModel: OtherPackagesView = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(OtherPackagesViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
