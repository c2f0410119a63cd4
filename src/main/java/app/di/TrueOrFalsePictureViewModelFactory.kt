/*
 * Supplies the AudioPlayerController for a TrueOrFalsePictureFragment, using an
 * AudioPlayerControllerImpl from that fragment's ViewModel store, as the pronunciation factory
 * does.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl as AudioPlayerControllerImpl
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class TrueOrFalsePictureViewModelFactory(
    private val module: TrueOrFalsePictureModule,
    private val fragmentProvider: InstanceFactory<TrueOrFalsePictureFragment>,
    private val providerProvider: ExerciseHelper
) : Factory<AudioPlayerController> {
  override fun get(): AudioPlayerController {
    val fragment = fragmentProvider.get()
    // ScopedViewModelFactory around the ExerciseHelper provider creates an instance only when the
    // store holds none, and a later get() on the same fragment returns the stored one.
    val viewModel = ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))
        .get(AudioPlayerControllerImpl::class.java)
    return Preconditions.checkNotNullFromProvides(viewModel)
  }
}
