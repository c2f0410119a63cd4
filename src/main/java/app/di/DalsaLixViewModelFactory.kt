/*
 * Yields the audio player view model tied to a DalsaLixFragment. get pulls the fragment, then asks
 * a ViewModelProvider owned by that fragment for an AudioPlayerViewModelImpl and returns it as
 * AudioPlayerController. The stored provider is wrapped in FragmentViewModelFactory and is
 * consulted only when the fragment's store has no instance yet.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl
import audioplayer.ExerciseHelper
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class DalsaLixViewModelFactory(
    private val module: DalsaLixModule, fragmentProvider: InstanceFactory<DalsaLixFragment>,
    providerProvider: ExerciseHelper
) : Factory<AudioPlayerController> {
    private val fragmentProvider: Provider<DalsaLixFragment>
    private val providerProvider: Provider<AudioPlayerViewModelImpl>
    override fun get(): AudioPlayerController {
        val fragment = fragmentProvider.get()
        // The store key comes from AudioPlayerViewModelImpl's class, so repeated gets on one
        // fragment return the same instance until that fragment's store is cleared.
        val viewModel: AudioPlayerController = ViewModelProvider(
            fragment, FragmentViewModelFactory(providerProvider)
        ).get(AudioPlayerViewModelImpl::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }

    init {
        this.fragmentProvider = fragmentProvider
        this.providerProvider = providerProvider
    }
}
