/*
 * Supplies the audio player controller for the flash card screen, scoped to the FlashCardFragment.
 * The AudioPlayerViewModelImpl lives as long as that fragment's view model store and is reused
 * across its configuration changes.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class FlashCardViewModelFactory(
    private val module: FlashCardModule,
    fragmentProvider: InstanceFactory<FlashCardFragment>,
    providerProvider: Provider<AudioPlayerViewModelImpl>
) : Factory<AudioPlayerController> {
    /**
     * Stored under the plain Provider type; only get() is called on it.
     */
    private val fragmentProvider: Provider<FlashCardFragment> = fragmentProvider
    private val providerProvider: Provider<AudioPlayerViewModelImpl> = providerProvider

    override fun get(): AudioPlayerController {
        val fragment = fragmentProvider.get()
        // While the store lives, repeated get() calls return the same instance, because the lookup
        // is keyed by class.
        return Preconditions.checkNotNullFromProvides(
            ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))[AudioPlayerViewModelImpl::class.java]
        )
    }
}
