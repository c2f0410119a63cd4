/*
 * Rebuilds the true-or-false picture screen's navigation arguments from a Bundle. Both ids are
 * required longs, and a missing key fails at once with IllegalArgumentException instead of falling
 * back to a default.
 */
package app.exercise.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrueOrFalsePictureFragmentArgs(
    val lessonId: Long,
    val exerciseId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle (bundle: Bundle) : TrueOrFalsePictureFragmentArgs {
            bundle.classLoader = TrueOrFalsePictureFragmentArgs::class.java.classLoader
            val __lessonId : Long
            // containsKey is checked first because getLong returns 0 for an absent key, so a
            // missing id would otherwise pass silently as zero.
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
            return TrueOrFalsePictureFragmentArgs(__lessonId, __exerciseId)
        }
    }
}
