/*
 * Consumes every fling by returning true, so a RecyclerView using it never starts fling scrolling.
 */
package app.streak.calendar

import androidx.recyclerview.widget.RecyclerView

class NoOpFlingListener : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        return true
    }
}
