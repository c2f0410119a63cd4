/*
 * Hands a PronunciationFragment the lesson-wide LessonSharedViewModelImpl, typed as
 * LessonSharedContract. get reads the fragment and forwards it with the module and provider to the
 * static providePronunciationActivityViewModel. That function resolves the instance in the hosting
 * activity's ViewModelStore, so several exercise fragments share one object.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The three lateinit fields must be set before get; an unset one throws
 * UninitializedPropertyAccessException when read.
 */
class PronunciationActivityViewModelProvider : Factory<LessonSharedContract> {
    private lateinit var fragmentProvider: Provider<PronunciationFragment>
    private lateinit var module: PronunciationModule
    private lateinit var providerProvider: Provider<LessonSharedViewModelImpl>

    override fun get(): LessonSharedContract {
        return providePronunciationActivityViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        @JvmStatic
        fun providePronunciationActivityViewModel(
            instance: PronunciationModule,
            fragment: PronunciationFragment,
            provider: javax.inject.Provider<LessonSharedViewModelImpl>
        ): LessonSharedContract {
            // Scoped to the hosting activity so it is shared between exercises
            val activity = fragment.requireActivity()
            // Keyed by LessonSharedViewModelImpl's class in the activity store, so any fragment of
            // this activity that asks for that class gets this instance. requireActivity throws
            // IllegalStateException if the fragment is not attached.
            val viewModel: LessonSharedContract = ViewModelProvider(
                activity, ViewModelProviderFactory(provider)
            ).get(LessonSharedViewModelImpl::class.java)
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
