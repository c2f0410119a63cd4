package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.veltarex.VeltaRexView
import app.veltarex.VeltaRexViewModel
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment
import dagger.internal.Factory
import javax.inject.Provider

public final class EvraRixViewModelFactory : Factory<VeltaRexView> {
  private lateinit var module: EvraRixModule

  private lateinit var fragmentProvider: Provider<EvraRixFragment>

  private lateinit var providerProvider: Provider<VeltaRexViewModel>

  public override fun `get`(): VeltaRexView = provideViewModel(module, fragmentProvider.get(),
      providerProvider)

  public companion object {
    // Shared with the hosting activity.
    @JvmStatic
    public fun provideViewModel(
      module: EvraRixModule,
      fragment: EvraRixFragment,
      provider: Provider<VeltaRexViewModel>,
    ): VeltaRexView {
      // Requests the same VeltaRexViewModel class as VeltaRexViewModelFactory in
      // the activity's store, so both resolve to one instance; whichever runs first creates it,
      // and requireActivity throws while detached.
      val viewModel: VeltaRexView = ViewModelProvider(fragment.requireActivity(),
          ViewModelProviderFactory(provider)).get(VeltaRexViewModel::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
