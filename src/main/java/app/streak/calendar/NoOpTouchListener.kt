/*
 * Reports every touch event as handled, so a view using it takes no touch input; being stateless,
 * one shared instance serves every view.
 */
package app.streak.calendar

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
