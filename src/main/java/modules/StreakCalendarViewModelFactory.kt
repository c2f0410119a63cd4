/*
 * Dagger provision of the streak calendar's view model: the implementation comes from a
 * ViewModelProvider bound to the fragment and is handed out as its contract type.
 */
package modules

import androidx.lifecycle.ViewModelProvider
import app.di.ScopedViewModelFactory
import app.streak.calendar.StreakCalendarContract
import app.streak.calendar.StreakCalendarViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * ViewModelProvider asks its factory only when the fragment's store holds no
 * StreakCalendarViewModelImpl yet, so repeated calls return the stored instance.
 */
object StreakCalendarViewModelFactory {
    /**
     * Kept in the fragment's store: the calendar keeps its loaded pages while the sheet lives.
     */
    @JvmStatic
    fun provideStreakCalendarViewModel(
        module: StreakCalendarModule,
        fragment: StreakCalendarFragment,
        provider: Provider<StreakCalendarViewModelImpl>,
    ): StreakCalendarContract =
        ViewModelProvider(fragment, ScopedViewModelFactory(provider))[StreakCalendarViewModelImpl::class.java]
            .also { Preconditions.checkNotNullFromProvides(it) }
}
