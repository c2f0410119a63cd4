/*
 * Hands a SoldeLioFragment the lesson-wide LessonSharedViewModelImpl, imported here as
 * LessonRepository and typed as LessonSharedContract. get reads the fragment and forwards it to
 * provideSoldeLioActivityViewModel, which looks the instance up in the hosting activity's store
 * through ActivityViewModelFactory.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl as LessonRepository
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * These lateinit fields must be assigned before get; reading an unset one throws
 * UninitializedPropertyAccessException.
 */
class SoldeLioActivityViewModelProvider : Factory<LessonSharedContract> {
    private lateinit var fragmentProvider: Provider<SoldeLioFragment>
    private lateinit var module: SoldeLioModule
    private lateinit var providerProvider: Provider<LessonRepository>

    override fun get(): LessonSharedContract {
        return provideSoldeLioActivityViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun provideSoldeLioActivityViewModel(
            instance: SoldeLioModule,
            fragment: SoldeLioFragment,
            provider: javax.inject.Provider<LessonRepository>
        ): LessonSharedContract {
            // Scoped to the hosting activity so it is shared between exercises
            val activity = fragment.requireActivity()
            // The store key is LessonRepository's class on the activity, so another fragment of
            // the same activity gets this instance, whichever factory it passes. requireActivity
            // throws IllegalStateException if the fragment is detached.
            val viewModel: LessonSharedContract = ViewModelProvider(
                activity, ActivityViewModelFactory(provider)
            ).get(LessonRepository::class.java)
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
