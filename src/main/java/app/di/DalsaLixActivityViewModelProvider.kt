package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedViewModelImpl
import app.lesson4.LessonSharedContract
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class DalsaLixActivityViewModelProvider : Factory<LessonSharedContract> {
    private lateinit var fragmentProvider: Provider<DalsaLixFragment>
    private lateinit var module: DalsaLixModule
    private lateinit var providerProvider: Provider<LessonSharedViewModelImpl>

    override fun get(): LessonSharedContract {
        return provideDalsaLixActivityViewModel(
            module, fragmentProvider.get(), providerProvider
        )
    }

    companion object {
        /**
         * Fails with IllegalStateException from requireActivity if called before the fragment is
         * attached.
         */
        @JvmStatic
        fun provideDalsaLixActivityViewModel(
            instance: DalsaLixModule,
            fragment: DalsaLixFragment,
            provider: javax.inject.Provider<LessonSharedViewModelImpl>
        ): LessonSharedContract {
            // Scoped to the hosting activity so it is shared between exercises
            val activity = fragment.requireActivity()
            // Keyed by LessonSharedViewModelImpl's class in the activity store. The provider runs only when
            // no other fragment of this activity has created it yet.
            val viewModel: LessonSharedContract = ViewModelProvider(
                activity, ViewModelProviderFactory(provider)
            ).get(LessonSharedViewModelImpl::class.java)
            return Preconditions.checkNotNullFromProvides(viewModel)
        }
    }
}
