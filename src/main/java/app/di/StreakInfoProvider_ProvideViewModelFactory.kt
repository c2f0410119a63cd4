/*
 * Returns the streak info fragment's view model from the fragment's store, built through the
 * provider on a miss.
 */
package app.di

import androidx.lifecycle.ViewModelProvider
import com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment
import dagger.internal.Preconditions
import javax.inject.Provider
import streakinfo.StreakInfoViewModel
import streakinfo.StreakInfoViewModelImpl

/**
 * Holds no state; the module argument is accepted but not read.
 */
object StreakInfoProvider_ProvideViewModelFactory {
    /** The sheet's own view model: built once per fragment, kept across configuration changes. */
    @JvmStatic
    fun provideViewModel(
        module: StreakInfoModule,
        fragment: StreakInfoFragment,
        provider: Provider<StreakInfoViewModelImpl>,
    ): StreakInfoViewModel {
        // Keyed by StreakInfoViewModelImpl, so each fragment holds one instance of it.
        val viewModel: StreakInfoViewModel = ViewModelProvider(fragment,
                ScopedViewModelFactory(provider)).get(StreakInfoViewModelImpl::class.java)
        // Throws if null; otherwise returns the stored instance unchanged.
        return Preconditions.checkNotNullFromProvides(viewModel)
    }
}
