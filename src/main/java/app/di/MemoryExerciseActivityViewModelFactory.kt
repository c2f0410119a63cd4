/*
 * Supplies the lesson shared contract to the memory exercise screen from the host activity's view
 * model store. Every fragment of that activity that asks for LessonSharedViewModelImpl through
 * this path shares one instance, created through ViewModelProviderFactory from the injected
 * provider when none exists yet.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class MemoryExerciseActivityViewModelFactory(
    private val module: MemoryImageModule,
    private val fragmentProvider: Provider<MemoryExerciseFragment>,
    private val providerProvider: Provider<LessonSharedViewModelImpl>,
) : Factory<LessonSharedContract> {

    override fun get(): LessonSharedContract {
        // Only the fragment is resolved here; requireActivity inside the companion function throws
        // if the fragment is not attached yet.
        return createMemoryExerciseActivityViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createMemoryExerciseActivityViewModel(
            module: MemoryImageModule,
            fragment: MemoryExerciseFragment,
            provider: javax.inject.Provider<LessonSharedViewModelImpl>
        ): LessonSharedContract {
            // Scoped to the host activity rather than the fragment
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(provider))[LessonSharedViewModelImpl::class.java]
            )
        }
    }
}
