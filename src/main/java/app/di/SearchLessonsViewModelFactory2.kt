/*
 * Supplies the practice view model for the lesson search screen, scoped to the
 * SearchLessonsFragment. The fragment's ViewModelProvider returns its stored
 * SearchLessonsViewModelImpl or creates one through ScopedViewModelFactory wrapped around the
 * injected provider.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.learning.factory.PracticeViewModel
import app.learning.factory.SearchLessonsViewModelImpl
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class SearchLessonsViewModelFactory2 : Factory<PracticeViewModel> {
    private lateinit var module: SearchLessonsModule
    private lateinit var fragmentProvider: Provider<SearchLessonsFragment>
    private lateinit var providerProvider: Provider<SearchLessonsViewModelImpl>

    override fun get(): PracticeViewModel {
        // The module, fragment provider and implementation provider are lateinit and must all be
        // assigned before this call.
        return createSearchLessonsViewModel(module, fragmentProvider.get(), providerProvider)
    }

    companion object {
        @JvmStatic
        fun createSearchLessonsViewModel(
            module: SearchLessonsModule,
            fragment: SearchLessonsFragment,
            provider: javax.inject.Provider<SearchLessonsViewModelImpl>
        ): PracticeViewModel {
            // The lookup is keyed by class, so repeated calls on one fragment return the same
            // instance; a null fails here.
            return Preconditions.checkNotNullFromProvides(
                ViewModelProvider(fragment, ScopedViewModelFactory(provider))[SearchLessonsViewModelImpl::class.java]
            )
        }
    }
}
