/*
 * Supplies an AudioPlayerController to a SingleChoiceFragment. The view model lookup is done
 * inline in get() rather than in a companion method.
 */
package app.di

import dagger.internal.Preconditions
import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.ExerciseHelper
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider

public final class SingleChoiceViewModelFactory(
  private val module: SingleChoiceModule,
  fragmentProvider: InstanceFactory<SingleChoiceFragment>,
  providerProvider: ExerciseHelper,
) : Factory<AudioPlayerController> {
  /**
   * The constructor takes a concrete InstanceFactory and an ExerciseHelper and keeps them as
   * Provider fields. For that assignment to compile, ExerciseHelper must be a Provider of
   * AudioPlayerViewModelImpl.
   */
  private val fragmentProvider: Provider<SingleChoiceFragment> = fragmentProvider

  private val providerProvider: Provider<AudioPlayerViewModelImpl> = providerProvider

  public override fun `get`(): AudioPlayerController {
    val fragment = fragmentProvider.get()
    // Fragment-scoped lookup keyed by AudioPlayerViewModelImpl. The provider is asked only when
    // the fragment's store has no instance yet.
    val viewModel: AudioPlayerController = ViewModelProvider(fragment,
        ScopedViewModelFactory(providerProvider)).get(AudioPlayerViewModelImpl::class.java)
    Preconditions.checkNotNullFromProvides(viewModel)
    return viewModel
  }
}
