/*
 * Returns the streak intro fragment's view model, exposed to callers through its view contract.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import app.streak.intro.StreakIntroViewContract
import app.streak.intro.StreakIntroViewModel
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Holds no state; the module argument is accepted but not read.
 */
object StreakIntroProvider_ProvideViewModelFactory {
    /** The fragment's own view model: built once per fragment, kept across configuration changes. */
    @JvmStatic
    fun provideViewModel(
        module: StreakIntroModule,
        fragment: StreakIntroFragment,
        provider: Provider<StreakIntroViewModel>,
    ): StreakIntroViewContract {
        // The store key is StreakIntroViewModel, while the caller only sees
        // StreakIntroViewContract. Another lookup of that class on the same fragment gets this
        // same object.
        val viewModel: StreakIntroViewContract = ViewModelProvider(fragment,
                ScopedViewModelFactory(provider)).get(StreakIntroViewModel::class.java)
        // Throws on null; otherwise returns the stored instance.
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
