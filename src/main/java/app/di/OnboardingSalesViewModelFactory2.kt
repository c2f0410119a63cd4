/*
 * Supplies OnboardingSalesView for OnboardingSalesFragment, fetching OnboardingSalesViewModelImpl
 * from that fragment's ViewModelStore through FragmentViewModelFactory. get() resolves the
 * fragment but passes the impl provider untouched, and the lateinit module and provider fields
 * must be set before it runs. A null lookup result becomes a NullPointerException.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import onboarding.sales.OnboardingSalesView
import onboarding.sales.OnboardingSalesViewModelImpl

class OnboardingSalesViewModelFactory2 : dagger.internal.Factory<OnboardingSalesView> {
  private lateinit var module: OnboardingSalesModule

  private lateinit var fragmentProvider: javax.inject.Provider<OnboardingSalesFragment>

  private lateinit var providerProvider: javax.inject.Provider<OnboardingSalesViewModelImpl>

  override fun get(): OnboardingSalesView = provideViewModel(module, fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: OnboardingSalesModule,
      fragment: OnboardingSalesFragment,
      provider: javax.inject.Provider<OnboardingSalesViewModelImpl>
    ): OnboardingSalesView {
      val viewModel: OnboardingSalesView = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(OnboardingSalesViewModelImpl::class.java)
      dagger.internal.Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
