package app.streak.prefs

import app.streak.widget.WidgetState

/**
 * Exposes writing only; reads live on StreakPrefsImpl itself.
 */
interface StreakPrefs {

    /**
     * Saves widget state to the prefs.
     */
    fun save(state: WidgetState)
}
