/*
 * Gives a PronunciationFragment its own pronunciation view model. The import aliases swap the
 * names: PronunciationContract is the PronunciationViewModel type, and PronunciationViewModel is
 * PronunciationViewModelImpl. get reads the fragment and forwards it with the module and provider
 * to the static providePronunciationFragmentViewModel, which can also be called directly.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationViewModel as PronunciationContract
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationViewModelImpl as PronunciationViewModel

class PronunciationFragmentViewModelProvider : Factory<PronunciationContract> {
    private lateinit var fragmentProvider: Provider<PronunciationFragment>
    private lateinit var module: PronunciationModule
    private lateinit var providerProvider: Provider<PronunciationViewModel>

    /**
     * fragmentProvider, module and providerProvider are lateinit, so all must be assigned before
     * this runs; otherwise UninitializedPropertyAccessException is thrown.
     */
    override fun get(): PronunciationContract {
        return providePronunciationFragmentViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun providePronunciationFragmentViewModel(
            instance: PronunciationModule,
            fragment: PronunciationFragment,
            provider: javax.inject.Provider<PronunciationViewModel>
        ): PronunciationContract {
            // Owned by the fragment and keyed by the Impl class, so the provider is used only when
            // this fragment's store has no instance, and sibling fragments get their own.
            val viewModel: PronunciationContract = ViewModelProvider(
                fragment, FragmentViewModelFactory(provider)
            ).get(PronunciationViewModel::class.java)
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
