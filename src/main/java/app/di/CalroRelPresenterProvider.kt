/*
 * Supplies the picture finder's exercise view model, scoped to the CalroRelFragment's
 * ViewModelStore and typed as ExerciseViewModel.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import calroRel.CalroRelViewModelImpl
import calroRel.ExerciseViewModel
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment
import dagger.internal.Preconditions
import javax.inject.Provider

/** The picture finder's view model, kept in the fragment's own store. */
object CalroRelPresenterProvider {
    /**
     * The indexing get returns the stored CalroRelViewModelImpl when the fragment already has one,
     * so two calls for one fragment yield the same object.
     */
    @JvmStatic
    fun providePresenter(module: CalroRelModule, fragment: CalroRelFragment, provider: Provider<CalroRelViewModelImpl>): ExerciseViewModel =
        Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment, ScopedViewModelFactory(provider))[CalroRelViewModelImpl::class.java])
}
