/*
 * Hands a TrueOrFalsePictureFragment the lesson-wide LessonSharedViewModelImpl, imported as
 * LessonRepository and typed as LessonSharedContract. All dependencies come through the
 * constructor, so get is usable at once. It reads the fragment and forwards it with the module and
 * provider to the static provideTrueOrFalsePictureActivityViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class TrueOrFalsePictureActivityViewModelProvider(
    private val fragmentProvider: Provider<TrueOrFalsePictureFragment>,
    private val module: TrueOrFalsePictureModule,
    private val providerProvider: Provider<LessonRepository>,
) : Factory<LessonSharedContract> {

    override fun get(): LessonSharedContract {
        return provideTrueOrFalsePictureActivityViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideTrueOrFalsePictureActivityViewModel(
            instance: TrueOrFalsePictureModule,
            fragment: TrueOrFalsePictureFragment,
            provider: javax.inject.Provider<LessonRepository>
        ): LessonSharedContract {
            // Scoped to the hosting activity so it is shared between exercises
            val activity = fragment.requireActivity()
            // The owner is the hosting activity, so other exercise fragments of the same activity
            // that ask for LessonRepository's class get this very instance. requireActivity throws
            // IllegalStateException if the fragment is detached.
            val viewModel: LessonSharedContract = ViewModelProvider(
                activity, ActivityViewModelFactory(provider)
            ).get(LessonRepository::class.java)
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
