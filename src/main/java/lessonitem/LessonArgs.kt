package lessonitem

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the lesson's item container: the lesson whose items it steps through. */
data class LessonArgs(val lessonId: Long) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putLong("lesson_id", lessonId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonArgs {
            bundle.setClassLoader(LessonArgs::class.java.classLoader)
            require(bundle.containsKey("lesson_id")) { "Required argument \"lesson_id\" is missing and does not have an android:defaultValue" }
            return LessonArgs(bundle.getLong("lesson_id"))
        }
    }
}
