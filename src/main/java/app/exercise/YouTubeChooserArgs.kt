/*
 * Navigation arguments for the YouTube chooser screen. They are read from a Bundle under the keys
 * lesson_id and exercise_id, and both keys are required.
 */
package app.exercise

import android.os.Bundle
import androidx.navigation.NavArgs

data class YouTubeChooserFragmentArgs(
    val lessonId: Long,
    val exerciseId: Long
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YouTubeChooserFragmentArgs {
            // The class loader is set before any read, so the bundle's contents are unparcelled
            // with the loader that loaded this class.
            bundle.setClassLoader(YouTubeChooserFragmentArgs::class.java.classLoader)
            // Presence is checked explicitly because getLong returns 0 for an absent key, so a
            // missing id would otherwise pass silently as zero.
            if (!bundle.containsKey("lesson_id")) {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("exercise_id")) {
                throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
            }
            return YouTubeChooserFragmentArgs(
                bundle.getLong("lesson_id"),
                bundle.getLong("exercise_id")
            )
        }
    }
}
