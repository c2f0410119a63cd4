/*
 * Provides the blanks exercise view model from the BlanksFragment's ViewModelStore, building it
 * from the injected provider only the first time for that fragment.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import blanks.BlanksViewModelImpl
import blanks.BlanksViewModel
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BlanksViewModelFactory : Factory<BlanksViewModel> {
  private lateinit var module: BlanksModule

  private lateinit var fragmentProvider: Provider<BlanksFragment>

  private lateinit var providerProvider: Provider<BlanksViewModelImpl>

  /**
   * The fragment is resolved eagerly, but the provider is passed unresolved, so no
   * BlanksViewModelImpl is built when one is already stored.
   */
  override fun `get`(): BlanksViewModel = Companion.providePresenter(module, fragmentProvider.get(),
      providerProvider)

  companion object {
    @JvmStatic
    fun providePresenter(
      module: BlanksModule,
      fragment: BlanksFragment,
      provider: Provider<BlanksViewModelImpl>,
    ): BlanksViewModel {
      // Exposed as BlanksViewModel but stored under the BlanksViewModelImpl class key, so other
      // lookups of that class on this fragment return the same instance.
      val viewModel: BlanksViewModel =
          ViewModelProvider(fragment, ScopedViewModelFactory(provider))
              .get(BlanksViewModelImpl::class.java)
      // Dagger's check throws NullPointerException if the store yields null, in line with its
      // contract for provision methods.
      return Preconditions.checkNotNullFromProvides(viewModel)
    }
  }
}
