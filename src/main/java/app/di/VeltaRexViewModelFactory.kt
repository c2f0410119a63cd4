/*
 * Supplies the VeltaRexView to a VeltaRexActivity from providers given to the constructor. get()
 * takes the current activity and delegates to provideViewModel.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import app.veltarex.VeltaRexView
import app.veltarex.VeltaRexViewModel
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import dagger.internal.Factory
import javax.inject.Provider

public final class VeltaRexViewModelFactory(
  private val activityProvider: Provider<VeltaRexActivity>,
  private val providerProvider: Provider<VeltaRexViewModel>,
) : Factory<VeltaRexView> {

  public override fun `get`(): VeltaRexView = provideViewModel(activityProvider.get(),
      providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(activity: VeltaRexActivity, provider:
        Provider<VeltaRexViewModel>): VeltaRexView {
      // Looks up the activity's store under VeltaRexViewModel. EvraRixViewModelFactory requests
      // the same key from its fragment's activity, so when an EvraRixFragment is hosted by this
      // activity, both get one instance.
      val viewModel: VeltaRexView = ViewModelProvider(activity,
          ViewModelProviderFactory(provider)).get(VeltaRexViewModel::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
