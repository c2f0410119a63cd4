/*
 * Supplies the audio player controller for a blanks exercise from the BlanksFragment's
 * ViewModelStore, so one instance lives as long as that fragment.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import javax.inject.Provider

class BlanksPresenterFactory(
  private val module: BlanksModule,
  fragmentProvider: InstanceFactory<BlanksFragment>,
  providerProvider: ExerciseHelper
) : Factory<AudioPlayerController> {
  /**
   * InstanceFactory is a Dagger Provider, so the constructor argument is stored as is.
   */
  private val fragmentProvider: Provider<BlanksFragment> = fragmentProvider

  /**
   * This assignment compiles only if ExerciseHelper is a Provider<AudioPlayerViewModelImpl>, and
   * its get supplies the player view model.
   */
  private val providerProvider: Provider<AudioPlayerViewModelImpl> = providerProvider

  override fun `get`(): AudioPlayerController {
    val fragment = fragmentProvider.get()
    // ScopedViewModelFactory calls providerProvider only when the fragment holds no
    // AudioPlayerViewModelImpl yet. Later calls, including after a configuration change, return
    // the stored instance.
    val viewModel: AudioPlayerController =
        ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))
            .get(AudioPlayerViewModelImpl::class.java)
    return Preconditions.checkNotNullFromProvides(viewModel)
  }
}
