/*
 * Collects the view model's streak groups and, for each non-empty list, registers a one-shot
 * StreakLayoutListener on the streak recycler view. That listener centers and locks the list after
 * its next layout, and empty lists are ignored.
 */
package app.streak.calendar

import app.streak.StreakDay2
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment
import kotlinx.coroutines.flow.FlowCollector

class StreakGroupsSubscription(private val fragment: StreakCalendarFragment) {
    suspend fun run() {
        fragment.viewModel.streakGroups.collect(StreakGroupsCollector(fragment))
    }

    inner class StreakGroupsCollector(private val fragment: StreakCalendarFragment) :
        FlowCollector<List<StreakDay2>> {
        override suspend fun emit(value: List<StreakDay2>) {
            // Each non-empty emission adds a new listener. Each listener removes itself after its
            // first layout change, so repeated emissions do not pile up listeners that stay
            // registered.
            if (value.isNotEmpty())
                with(fragment) {
                    with(binding.streakRecyclerView) {
                        addOnLayoutChangeListener(StreakLayoutListener(fragment, this))
                    }
                }
        }
    }
}
