/*
 * Supplies the shared lesson contract for the flash card bottom sheet from the host activity's
 * view model store. The sheet and any other screen of that activity that requests LessonRepository
 * this way get one shared instance, created through ViewModelProviderFactory from the injected
 * provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class FlashCardSheetViewModelFactory : Factory<LessonSharedContract> {
    /**
     * All three fields are lateinit, so each must be assigned before get() runs or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: FlashCardSheetModule
    private lateinit var fragmentProvider: Provider<FlashCardBottomSheetFragment>
    private lateinit var providerProvider: Provider<LessonRepository>

    override fun get(): LessonSharedContract {
        // The fragment is resolved on each call and must be attached, because requireActivity
        // throws otherwise.
        return createFlashCardSheetViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createFlashCardSheetViewModel(
            module: FlashCardSheetModule,
            fragment: FlashCardBottomSheetFragment,
            provider: javax.inject.Provider<LessonRepository>
        ): LessonSharedContract {
            // Scoped to the host activity rather than the fragment
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment.requireActivity(), ViewModelProviderFactory(provider))[LessonRepository::class.java]
            )
        }
    }
}
