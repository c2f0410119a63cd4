/*
 * Supplies the RendaToViewModel to a RendaToFragment. get() takes the fragment from its provider
 * and delegates to provideViewModel together with the implementation provider.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.rendato.RendaToViewModel
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl
import dagger.internal.Factory
import javax.inject.Provider

public final class RendaToViewModelFactory : Factory<RendaToViewModel> {
  private lateinit var fragmentProvider: Provider<RendaToFragment>

  private lateinit var providerProvider: Provider<RendaToViewModelImpl>

  public override fun `get`(): RendaToViewModel = provideViewModel(fragmentProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(fragment: RendaToFragment, provider:
        Provider<RendaToViewModelImpl>): RendaToViewModel {
      // Scoped to the fragment's store under RendaToViewModelImpl. Repeat calls for the same
      // fragment return one instance, and the provider runs only on the first lookup.
      val viewModel: RendaToViewModel = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(RendaToViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
