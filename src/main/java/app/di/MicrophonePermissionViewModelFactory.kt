package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionPresenter
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionView

class MicrophonePermissionViewModelFactory : fc.b_2<MicrophonePermissionView> {
  private lateinit var fragmentProvider: fc.d_2<MicrophonePermissionFragment>

  private lateinit var providerProvider: fc.d_2<MicrophonePermissionPresenter>

  override fun get(): MicrophonePermissionView = provideViewModel(fragmentProvider.get(), providerProvider)

  public companion object {
    @JvmStatic
    public fun provideViewModel(fragment: MicrophonePermissionFragment,
        provider: kc.a_2<MicrophonePermissionPresenter>): MicrophonePermissionView {
      // Fragment-scoped: the instance sits in this fragment's ViewModelStore, keyed by the
      // Presenter class. It survives configuration changes but not removal of the fragment, and
      // the factory runs only once.
      val viewModel: MicrophonePermissionView = ViewModelProvider(fragment, FragmentViewModelFactory(provider))
          .get(MicrophonePermissionPresenter::class.java)
      Cb.a_2.b(viewModel)
      return viewModel
    }
  }
}
