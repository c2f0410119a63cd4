/*
 * Navigation arguments for the odd-one-out screen: a lesson id and an exercise id, both required.
 * They are read from a Bundle, and the class has value equality.
 */
package app.di.viewmodel

import android.os.Bundle
import androidx.navigation.NavArgs

class OddOneOutFragmentArgs(
    val lessonId: Long,
    val exerciseId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OddOneOutFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this app's class
            // loader.
            bundle.classLoader = OddOneOutFragmentArgs::class.java.classLoader
            val __lesson_id : Long
            // getLong returns 0 for an absent key, so the key is checked first to tell a missing
            // argument from a real 0. When both keys are missing, the error names lesson_id.
            if (bundle.containsKey("lesson_id")) {
                __lesson_id = bundle.getLong("lesson_id")
            } else {
                throw IllegalArgumentException("Required argument \"lesson_id\" is missing and does not have an android:defaultValue")
            }
            val __exercise_id : Long
            if (bundle.containsKey("exercise_id")) {
                __exercise_id = bundle.getLong("exercise_id")
            } else {
                throw IllegalArgumentException("Required argument \"exercise_id\" is missing and does not have an android:defaultValue")
            }
            return OddOneOutFragmentArgs(__lesson_id, __exercise_id)
        }
    }
    override fun hashCode(): Int {
        var result = lessonId.hashCode()
        // Example: lessonId 1 and exerciseId 2 give 31 * 1 + 2 = 33.
        result = 31 * result + exerciseId.hashCode()
        return result
    }
    override fun toString(): String = "OddOneOutFragmentArgs(lessonId=$lessonId"+", exerciseId=$exerciseId)"
    override fun equals(other: Any?): Boolean {
        if (this===other) return true
        // Requires the exact same runtime class, not just an instance of OddOneOutFragmentArgs.
        if (other==null||this::class.java!=other::class.java) return false
        other as OddOneOutFragmentArgs
        return (lessonId==other.lessonId)&&(exerciseId==other.exerciseId)
    }
}
