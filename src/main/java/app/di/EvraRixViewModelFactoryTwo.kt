/*
 * Supplies EvraRixViewModel to an EvraRixFragment. get() pulls the fragment from its provider on
 * each call and passes it, with the EvraRixViewModelImpl provider, to provideViewModel.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixViewModelImpl
import app.evrarix.coroutines.EvraRixViewModel
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Fragment-scoped, while EvraRixViewModelFactory gives the same fragment an
 * activity-wide view model.
 */
public final class EvraRixViewModelFactoryTwo :
    Factory<EvraRixViewModel> {
  private lateinit var module: EvraRixModule

  private lateinit var fragmentProvider: Provider<EvraRixFragment>

  private lateinit var providerProvider: Provider<EvraRixViewModelImpl>

  public override fun `get`(): EvraRixViewModel = provideViewModel(module,
      fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(
      module: EvraRixModule,
      fragment: EvraRixFragment,
      provider: Provider<EvraRixViewModelImpl>,
    ): EvraRixViewModel {
      // The instance is keyed by EvraRixViewModelImpl in the fragment's own store, separate from
      // the VeltaRexViewModel held by the activity. The provider is asked for an instance only
      // when none is stored yet.
      val viewModel: EvraRixViewModel = ViewModelProvider(fragment,
          ScopedViewModelFactory(provider)).get(EvraRixViewModelImpl::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
