/*
 * Supplies a MicrophonePermissionViewModel for MicrophonePermissionFragment and takes no module,
 * only the fragment and presenter providers. provideViewModel looks up
 * MicrophonePermissionPresenter by class in the fragment's ViewModelStore and types the result as
 * MicrophonePermissionViewModel, so the presenter class is the store key and each fragment
 * instance keeps one presenter. ScopedViewModelFactory gets the presenter provider for when none
 * is stored.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionPresenter
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class MicrophonePermissionViewModelFactory(
  private val fragmentProvider: Provider<MicrophonePermissionFragment>,
  private val providerProvider: Provider<MicrophonePermissionPresenter>,
) : Factory<MicrophonePermissionViewModel> {

  override fun get(): MicrophonePermissionViewModel = provideViewModel(fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(fragment: MicrophonePermissionFragment,
        provider: Provider<MicrophonePermissionPresenter>): MicrophonePermissionViewModel {
      val viewModel: MicrophonePermissionViewModel = ViewModelProvider(fragment, ScopedViewModelFactory(provider))
          .get(MicrophonePermissionPresenter::class.java)
      Preconditions.checkNotNullFromProvides(viewModel)
      return viewModel
    }
  }
}
