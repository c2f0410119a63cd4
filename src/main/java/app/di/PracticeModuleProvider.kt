/*
 * Returns the Practice Expressions fragment's view model, kept in that fragment's store.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.practice.coroutines.PracticeExpressionsView
import app.practice.coroutines.PracticeExpressionsViewModelImpl
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Holds no state. The module argument is accepted but not read, and the fragment alone decides
 * which store holds the instance.
 */
object PracticeModuleProvider {
    /** The Expressions page's view model, one per page fragment (its store keeps it across recreation). */
    @JvmStatic
    fun provideViewModel(
        module: PracticeModule,
        fragment: PracticeExpressionsFragment,
        provider: Provider<PracticeExpressionsViewModelImpl>
    ): PracticeExpressionsView = Preconditions.checkNotNullFromProvides(
        ViewModelProvider(fragment, ScopedViewModelFactory(provider))[PracticeExpressionsViewModelImpl::class.java]
    )
}
