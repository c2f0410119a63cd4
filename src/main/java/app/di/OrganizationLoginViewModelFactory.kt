/*
 * Supplies OrganizationLoginViewModel for OrganizationLoginFragment: get() resolves the fragment,
 * provideViewModel asks that fragment's ViewModelProvider for OrganizationLoginViewModelImpl with
 * a FragmentViewModelFactory around the impl provider, and the result is null-checked. Since the
 * owner is the fragment, a different fragment asking for the same class gets its own instance. The
 * three lateinit fields must be set before get().
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment
import app.onboarding.organizationlogin.OrganizationLoginViewModel
import app.onboarding.organizationlogin.OrganizationLoginViewModelImpl

class OrganizationLoginViewModelFactory : dagger.internal.Factory<OrganizationLoginViewModel> {
  private lateinit var module: OrganizationLoginModule

  private lateinit var fragmentProvider: javax.inject.Provider<OrganizationLoginFragment>

  private lateinit var providerProvider: javax.inject.Provider<OrganizationLoginViewModelImpl>

  override fun get(): OrganizationLoginViewModel = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: OrganizationLoginModule,
      fragment: OrganizationLoginFragment,
      provider: javax.inject.Provider<OrganizationLoginViewModelImpl>
    ): OrganizationLoginViewModel {
      val viewModel: OrganizationLoginViewModel = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(OrganizationLoginViewModelImpl::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
