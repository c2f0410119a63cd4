/*
 * Yields the YouTube player view model tied to a DalsaLixFragment. get takes the fragment from
 * fragmentProvider and looks up a YouTubePlayerViewModel in that fragment's ViewModelStore,
 * creating it through FragmentViewModelFactory only when none is stored. The result is returned as
 * YouTubePlayerController.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.youtube.playerstate.YouTubePlayerController
import app.youtube.playerstate.YouTubePlayerViewModel
import app.youtube.playerstate.YouTubePlayerViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class DalsaLixViewModelFactoryProvider(
    private val module: DalsaLixModule,
    fragmentProvider: InstanceFactory<DalsaLixFragment>,
    providerProvider: YouTubePlayerViewModelProvider
) : Factory<YouTubePlayerController> {
    private val fragmentProvider: Provider<DalsaLixFragment>
    private val providerProvider: Provider<YouTubePlayerViewModel>
    override fun get(): YouTubePlayerController {
        val fragment = fragmentProvider.get()
        // With the fragment as owner, the instance survives while that fragment's store lives and
        // is not shared with other fragments, even ones that ask for the same class.
        val viewModel: YouTubePlayerController = ViewModelProvider(
            fragment, FragmentViewModelFactory(providerProvider)
        ).get(YouTubePlayerViewModel::class.java)
        return Preconditions.checkNotNullFromProvides(viewModel)
    }

    init {
        this.fragmentProvider = fragmentProvider
        this.providerProvider = providerProvider
    }
}
