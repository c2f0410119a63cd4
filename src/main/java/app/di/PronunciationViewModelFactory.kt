/*
 * Supplies the AudioPlayerController for a PronunciationFragment, using an
 * AudioPlayerControllerImpl kept in that fragment's ViewModel store.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl as AudioPlayerControllerImpl
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

class PronunciationViewModelFactory(
    private val module: PronunciationModule,
    private val fragmentProvider: InstanceFactory<PronunciationFragment>,
    private val providerProvider: ExerciseHelper
) : Factory<AudioPlayerController> {
  override fun get(): AudioPlayerController {
    val fragment = fragmentProvider.get()
    // ScopedViewModelFactory wraps the ExerciseHelper provider and is asked to create an instance
    // only when the fragment's store holds none, and the null check then throws on a null result.
    val viewModel = ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))
        .get(AudioPlayerControllerImpl::class.java)
    return Preconditions.checkNotNullFromProvides(viewModel)
  }
}
