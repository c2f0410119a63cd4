/*
 * Posts-ready wrapper that runs the fragment's centerRecyclerView on the given list, letting
 * centering be repeated on a later frame.
 */
package app.streak.calendar

import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment

class ScrollRunnable(private val calendar: StreakCalendarFragment, private val recyclerView: RecyclerView) :
    Runnable {
    override fun run() {
        // with(calendar) brings the fragment's member extension centerRecyclerView into scope for
        // the recycler view.
        with(calendar) {
            recyclerView.centerRecyclerView()
        }
    }
}
