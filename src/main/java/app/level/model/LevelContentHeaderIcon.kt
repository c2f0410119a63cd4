package app.level.model

import androidx.annotation.DrawableRes
import com.belriria.student.R

/**
 * Icons of the topic headers of the Learn list. A topic names its icon by key (illustration);
 * FALLBACKS gives each level (index = level) an icon for topics whose key is unknown.
 */
enum class LevelContentHeaderIcon(val key: String, @DrawableRes val resId: Int) {
    START("start", R.drawable.topic_icon_start),
    PEOPLE("people", R.drawable.topic_icon_people),
    FOOD("food", R.drawable.topic_icon_food),
    TRAVEL("travel", R.drawable.topic_icon_travel),
    WORK("work", R.drawable.topic_icon_work);

    companion object {
        val TOPICS: Set<LevelContentHeaderIcon> = entries.toSet()

        val FALLBACKS: List<LevelContentHeaderIcon> =
            List(13) { level -> entries[level % entries.size] }
    }
}
