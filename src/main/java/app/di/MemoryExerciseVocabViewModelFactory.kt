/*
 * Supplies the memory exercise view model, scoped to the MemoryExerciseFragment. get() resolves
 * the fragment and passes it, with the unresolved implementation provider, to the static create
 * function. The fragment's ViewModelProvider then returns the stored MemoryExerciseViewModelImpl
 * or builds one through ScopedViewModelFactory.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.di.factories.MemoryExerciseViewModel
import app.di.factories.MemoryExerciseViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class MemoryExerciseVocabViewModelFactory(
    private val module: MemoryImageModule,
    private val fragmentProvider: Provider<MemoryExerciseFragment>,
    private val providerProvider: Provider<MemoryExerciseViewModelImpl>,
) : Factory<MemoryExerciseViewModel> {

    override fun get(): MemoryExerciseViewModel {
        // The provider itself is forwarded, not an instance, so creation stays with the view model
        // factory.
        return createMemoryExerciseVocabViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createMemoryExerciseVocabViewModel(
            module: MemoryImageModule,
            fragment: MemoryExerciseFragment,
            provider: javax.inject.Provider<MemoryExerciseViewModelImpl>
        ): MemoryExerciseViewModel {
            // The lookup is keyed by class, so repeated calls on the same fragment return the same
            // instance.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[MemoryExerciseViewModelImpl::class.java]
            )
        }
    }
}
