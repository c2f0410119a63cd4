package app.level.model

import androidx.annotation.DrawableRes
import com.belriria.student.R

/**
 * Side illustrations of a lesson group, named by the server (chapter_bg_img_name_left/right).
 */
enum class LessonImage(val key: String, @DrawableRes val resId: Int) {
    CITY("city", R.drawable.lesson_group_city),
    NATURE("nature", R.drawable.lesson_group_nature),
    TRAVEL("travel", R.drawable.lesson_group_travel);

    companion object {
        /** Unknown or missing names give no image. */
        fun fromString(name: String?): LessonImage? = entries.find { it.key == name }
    }
}
