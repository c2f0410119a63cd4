package streak

import com.belriria.student.R
import tooltip.HomeTooltipFactory

/** The Learn tab's tooltips on its header (the factories its tooltip providers hand). */
sealed class StreakCountDown(text: Int) : HomeTooltipFactory(text) {
    /** The level. */
    data object Empty : StreakCountDown(R.string.home_tooltip_level)
    /** The streak. */
    data object Error : StreakCountDown(R.string.home_tooltip_streak)
    /** The section tabs. */
    data object Loading : StreakCountDown(R.string.home_tooltip_sections)
    /** The stars earned. */
    data object Idle : StreakCountDown(R.string.home_tooltip_stars)
    /** The chatbot. */
    data object Active : StreakCountDown(R.string.home_tooltip_chatbot)
}
