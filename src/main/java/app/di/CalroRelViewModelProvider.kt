package app.di

import androidx.lifecycle.ViewModelProvider
import app.lesson4.LessonSharedContract
import app.lesson4.LessonSharedViewModelImpl
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment
import dagger.internal.Preconditions
import javax.inject.Provider

/** The lesson's shared view model, from the host activity's store (the lesson screen made it). */
object CalroRelViewModelProvider {
    @JvmStatic
    fun provideViewModel(module: CalroRelModule, fragment: CalroRelFragment, provider: Provider<LessonSharedViewModelImpl>): LessonSharedContract =
        Preconditions.checkNotNullFromProvides(ViewModelProvider(fragment.requireActivity(), ScopedViewModelFactory(provider))[LessonSharedViewModelImpl::class.java])
}
