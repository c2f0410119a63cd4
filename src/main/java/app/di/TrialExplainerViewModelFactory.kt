/*
 * Provides the TrialExplainerViewModel for a TrialExplainerFragment, scoped to that fragment's
 * ViewModel store so that repeated injections into it share one TrialExplainerViewModelImpl. get()
 * resolves the fragment and hands it, the module and the unresolved provider to
 * provideTrialExplainerViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.analytics.TrialExplainerViewModel
import app.trialexplainer.TrialExplainerViewModelImpl
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class TrialExplainerViewModelFactory : Factory<TrialExplainerViewModel> {
  private lateinit var module: TrialExplainerModule

  private lateinit var fragmentProvider: Provider<TrialExplainerFragment>

  private lateinit var providerProvider: Provider<TrialExplainerViewModelImpl>

  override fun get(): TrialExplainerViewModel = provideTrialExplainerViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideTrialExplainerViewModel(
      module: TrialExplainerModule,
      fragment: TrialExplainerFragment,
      provider: javax.inject.Provider<TrialExplainerViewModelImpl>
    ): TrialExplainerViewModel {
      // The provider is wrapped rather than called here, so an instance is built only when the
      // store has none, and a null result throws.
      return Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider)).get(TrialExplainerViewModelImpl::class.java))
    }
  }
}
