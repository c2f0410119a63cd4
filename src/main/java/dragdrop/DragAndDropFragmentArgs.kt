/*
 * Carries the lesson and exercise ids as navigation arguments. fromBundle reads "lesson_id" and
 * then "exercise_id" from a Bundle, and throws IllegalArgumentException as soon as either one is
 * absent, because neither has a default.
 */
package dragdrop

import android.os.Bundle
import androidx.navigation.NavArgs

data class DragAndDropFragmentArgs (
    val lessonId : Long,
    val exerciseId : Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DragAndDropFragmentArgs {
            // Sets the class loader before any read, so the bundle unparcels with this app's
            // classes.
            bundle.setClassLoader(DragAndDropFragmentArgs::class.java.classLoader)
            val __lessonId : Long

            // Checks containsKey first because getLong returns 0 for a missing key, which would
            // hide the absence.
            if (bundle.containsKey("lesson_id")) {
                __lessonId = bundle.getLong("lesson_id")
            } else {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            }

            val __exerciseId : Long

            if (bundle.containsKey("exercise_id")) {
                __exerciseId = bundle.getLong("exercise_id")
            } else {
                throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
            }

            return DragAndDropFragmentArgs(__lessonId, __exerciseId)
        }
    }

}
