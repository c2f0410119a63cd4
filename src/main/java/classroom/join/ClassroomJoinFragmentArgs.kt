/*
 * Rebuilds the join screen's navigation arguments from a Bundle, failing fast when the single
 * required params value is absent or null.
 */
package classroom.join

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import java.io.Serializable

data class ClassroomJoinFragmentArgs(
    val classroomJoinParams: ClassroomJoinParams
) : NavArgs {
    @Suppress("deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassroomJoinFragmentArgs {
            // The class loader is set first so that bundle.get can unmarshal a Parcelable value.
            bundle.classLoader = ClassroomJoinFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("classroomJoinParams")) {
                throw IllegalArgumentException("Required argument \"classroomJoinParams\" is missing and does not have an android:defaultValue")
            }

            // The type check guards the cast: a params type that is neither Parcelable nor
            // Serializable throws UnsupportedOperationException, while a key that is present with
            // a null value throws IllegalArgumentException through the elvis.
            val classroomJoinParams =
                if (Parcelable::class.java.isAssignableFrom(ClassroomJoinParams::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClassroomJoinParams::class.java)
                ) {
                    bundle.get("classroomJoinParams") as ClassroomJoinParams?
                } else {
                    throw UnsupportedOperationException(ClassroomJoinParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } ?: throw IllegalArgumentException("Argument \"classroomJoinParams\" is marked as non-null but was passed a null value.")

            return ClassroomJoinFragmentArgs(classroomJoinParams)
        }
    }
}
