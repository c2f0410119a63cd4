/*
 * Supplies an audio player controller to the memory exercise screen, scoped to the
 * MemoryExerciseFragment. This differs from the activity-scoped lesson contract that the same
 * fragment receives.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import audioplayer.AudioPlayerController
import audioplayer.AudioPlayerViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class MemoryExerciseViewModelFactory(
    private val module: MemoryImageModule,
    fragmentProvider: InstanceFactory<MemoryExerciseFragment>,
    providerProvider: Provider<AudioPlayerViewModelImpl>
) : Factory<AudioPlayerController> {
    /**
     * The InstanceFactory is narrowed to Provider because only get() is needed.
     */
    private val fragmentProvider: Provider<MemoryExerciseFragment> = fragmentProvider
    private val providerProvider: Provider<AudioPlayerViewModelImpl> = providerProvider

    override fun get(): AudioPlayerController {
        val fragment = fragmentProvider.get()
        // The default key comes from the class name, so this shares its AudioPlayerViewModelImpl
        // with any other lookup of that class against the same fragment.
        return Preconditions.checkNotNullFromProvides(
            ViewModelProvider(fragment, ScopedViewModelFactory(providerProvider))[AudioPlayerViewModelImpl::class.java]
        )
    }
}
