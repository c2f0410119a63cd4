package app.streak.widget

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belriria.student.R

/**
 * Type of status of streak.
 */
enum class StreakType(
    @DrawableRes val bgDrawableRes: Int,
    @DrawableRes val maskDrawableRes: Int,
    @DrawableRes val professorDrawableRes: Int,
    @DrawableRes val flameDrawableRes: Int,
    @StringRes val descriptionStringRes: Int,
    @ColorRes val descriptionColorRes: Int,
) {
    /**
     * Streak up to date.
     */
    ACTIVE_STREAK(
        R.drawable.background_widget_active,
        R.drawable.mask_10_min_sessions_active,
        R.drawable.prof_widget_10_min_sessions_active,
        R.drawable.flame_active,
        R.string.streak_streaked_today,
        R.color.streak_active,
    ),

    /**
     * Streak currently inactive.
     */
    INACTIVE_STREAK(
        R.drawable.background_widget_detached,
        R.drawable.mask_10_min_sessions_detached,
        R.drawable.prof_widget_10_min_sessions_detached,
        R.drawable.flame_paused,
        R.string.streak_no_streak,
        R.color.streak_detached,
    ),

    /**
     * Streak is in danger zone.
     */
    DANGER_STREAK(
        R.drawable.background_widget_in_grace,
        R.drawable.mask_10_min_sessions_in_grace,
        R.drawable.prof_widget_10_min_sessions_in_grace,
        R.drawable.flame_active,
        R.string.streak_lose_today,
        R.color.streak_in_grace,
    ),
}
