/*
 * Navigation arguments for the single-choice screen, read from a Bundle in which both lesson_id
 * and exercise_id must be present.
 */
package app.singlechoice

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleChoiceFragmentArgs(val lessonId: Long, val exerciseId: Long) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SingleChoiceFragmentArgs {
            // The class loader is set before reading so that the bundle can unparcel its contents.
            bundle.setClassLoader(SingleChoiceFragmentArgs::class.java.classLoader)
            // The key is checked first because getLong returns 0 for a missing key, which would
            // otherwise hide an absent argument.
            if (!bundle.containsKey("lesson_id")) {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            } else {
                val lessonId: Long = bundle.getLong("lesson_id")
                if (!bundle.containsKey("exercise_id")) {
                    throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
                } else {
                    return SingleChoiceFragmentArgs(lessonId, bundle.getLong("exercise_id"))
                }
            }
        }
    }
}
