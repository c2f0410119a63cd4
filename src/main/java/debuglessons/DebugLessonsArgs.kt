package debuglessons

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The debug lesson list's argument: the content type (mode) whose lesson ids it lists.
 */
data class DebugLessonsArgs(
    val mode: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DebugLessonsArgs {
            bundle.setClassLoader(DebugLessonsArgs::class.java.classLoader)
            if (!bundle.containsKey("content_type")) {
                throw IllegalArgumentException("Required argument \"content_type\" is missing and does not have an android:defaultValue")
            }
            return DebugLessonsArgs(bundle.getInt("content_type"))
        }
    }
}
