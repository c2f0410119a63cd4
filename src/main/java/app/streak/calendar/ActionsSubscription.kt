/*
 * Collects the streak calendar view model's actions while the calling coroutine runs and pops the
 * fragment's navigation back stack whenever StreakEvent.Close arrives.
 */
package app.streak.calendar

import androidx.navigation.fragment.findNavController
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment
import kotlinx.coroutines.flow.FlowCollector

class ActionsSubscription(private val fragment: StreakCalendarFragment) {
    /**
     * run suspends until the actions flow completes or the caller is cancelled.
     */
    suspend fun run() =
        fragment.viewModel.actions.collect(ActionsCollector(fragment))

    inner class ActionsCollector(private val fragment: StreakCalendarFragment) : FlowCollector<StreakEvent> {
        override suspend fun emit(value: StreakEvent) {
            when (value) {
                StreakEvent.Close ->
                    with(fragment) {
                        // popBackStack is reached through the fragment, so the collector must run
                        // while the fragment is attached.
                        findNavController().popBackStack()
                    }
            }
        }
    }
}
