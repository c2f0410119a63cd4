/*
 * After the first layout change of the streak recycler view, unregisters itself and centers the
 * list at once and again on the next animation frame. It then blocks touch and fling input so the
 * calendar cannot be scrolled away.
 */
package app.streak.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment

class StreakLayoutListener(
    private val calendar: StreakCalendarFragment,
    private val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps this one-shot; otherwise every later relayout would
        // recenter, post again and replace the listeners.
        v.removeOnLayoutChangeListener(this)
        with(calendar) {
            with(recyclerView) {
                centerRecyclerView()
                // Centering runs once now and once more on the next animation frame.
                postOnAnimation(ScrollRunnable(calendar, recyclerView))
                setOnTouchListener(NoOpTouchListener)
                onFlingListener = NoOpFlingListener()
            }
        }
    }
}
