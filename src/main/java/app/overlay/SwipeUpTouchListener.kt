/*
 * Dismisses the notification when a touch is a tap or an upward swipe, comparing press and release
 * Y positions.
 */
package app.overlay

import android.view.MotionEvent
import android.view.View
import app.dropdown.DropDownNotificationViewModel
import kotlin.math.abs

class SwipeUpTouchListener(
    private val viewModel: DropDownNotificationViewModel,
) : View.OnTouchListener {

    /**
     * Holds the press position until the matching release.
     */
    private var startY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            startY = event.y
            false
        }

        MotionEvent.ACTION_UP -> {
            // For a press at 300 and release at 320, deltaY is −20: a tap, so it dismisses. A
            // release at 400 gives −100: ignored but consumed.
            val deltaY = startY - event.y
            // Taps and upward swipes dismiss the notification; downward swipes are ignored.
            if (abs(deltaY) < 50f || deltaY > 50f) {
                viewModel.dismissNotification()
                true
            } else {
                true
            }
        }

        else -> false
    }
}
