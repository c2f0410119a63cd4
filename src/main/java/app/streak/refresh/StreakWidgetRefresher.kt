package app.streak.refresh

import app.streak.widget.StreakState

/**
 * Pushes a freshly computed streak state to the home-screen widgets.
 */
interface StreakWidgetRefresher {
    fun refresh(state: StreakState)
}
