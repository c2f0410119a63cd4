/*
 * Carries the lesson search screen's mode through a Bundle. toBundle writes it under the key
 * "mode" and fromBundle reads it from the same key, so the two must keep that key in step.
 */
package host

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType

/** The lesson search's one argument: which lessons it searches (grammar or conversation). */
data class SearchLessonsActivityArgs(
    val mode: PracticeLessonsType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // An enum goes in as Serializable.
        result.putSerializable("mode", this.mode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchLessonsActivityArgs {
            // The class loader is set before reading, so the bundle can resolve the Serializable
            // enum.
            bundle.setClassLoader(SearchLessonsActivityArgs::class.java.classLoader)
            // A bundle without the key fails here; one whose key holds null fails at the elvis
            // after the cast below.
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val mode = bundle.getSerializable("mode") as PracticeLessonsType?
                ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            return SearchLessonsActivityArgs(mode)
        }
    }
}
