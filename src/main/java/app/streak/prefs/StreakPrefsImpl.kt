package app.streak.prefs

import android.content.Context
import androidx.core.content.edit
import app.streak.widget.WidgetState

/**
 * Shared preferences impl for the streak WidgetState widget app.
 *
 * Keys should be unlikely to collide with app preferences (no generic names, i.e. "last_session_day").
 */
class StreakPrefsImpl(context: Context) : StreakPrefs {

    private val prefs = context.getSharedPreferences("streak", Context.MODE_PRIVATE)

    override fun save(state: WidgetState) = prefs.edit {
        // The type id is always written, so its presence marks a saved state for getWidgetState.
        putInt("widget_type_id", state.typeId)
        // A null counter removes the key instead of storing 0, so a later read can tell null from
        // zero.
        if (state.dayCounter == null)
            remove("widget_streak_count")
        else
            putInt("widget_streak_count", state.dayCounter)
    }

    fun getWidgetState(): WidgetState? {
        // null if the state has never been written
        if (!prefs.contains("widget_type_id"))
            return null
        // The default 0 is never used, because the key was checked just above.
        val id = prefs.getInt("widget_type_id", 0)
        // null separately, if the user has an empty streak
        val streakCount = if (prefs.contains("widget_streak_count"))
            prefs.getInt("widget_streak_count", 0)
        else null

        return WidgetState(id, streakCount)
    }

    fun setWidgetLastRefreshDay(day: Long) = prefs.edit {
        putLong("widget_last_refresh_day", day)
    }

    fun getWidgetLastRefreshDay(): Long? {
        // Checked first so an unset day reads as null rather than 0.
        if (!prefs.contains("widget_last_refresh_day"))
            return null
        return prefs.getLong("widget_last_refresh_day", 0)
    }

    fun clearWidgetRefreshDay() = prefs.edit {
        remove("widget_last_refresh_day")
    }

    fun setCountDownPushLastRefreshDay(day: Long) = prefs.edit {
        putLong("count_down_push_last_refresh_day", day)
    }

    fun getCountDownPushLastRefreshDay(): Long? {
        if (!prefs.contains("count_down_push_last_refresh_day"))
            return null
        return prefs.getLong("count_down_push_last_refresh_day", 0)
    }

    /**
     * Wipes every key in the "streak" file, including both refresh days and the widget state.
     */
    fun clear() = prefs.edit {
        clear()
    }
}
