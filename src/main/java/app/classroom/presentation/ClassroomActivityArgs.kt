/*
 * Moves the single required ClassroomClass argument of the classroom activity into and out of a
 * Bundle under the key "classroomClass". toBundle and fromBundle must agree on that key. The
 * stored form, a parcel or a serialized object, is chosen at run time from the interfaces the
 * class implements.
 */
package app.classroom.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.classroom.ClassroomClass
import java.io.Serializable

data class ClassroomActivityArgs(
    val classroomClass: ClassroomClass
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is written as a
        // parcel.
        if (Parcelable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
            result.putParcelable("classroomClass", this.classroomClass as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
            result.putSerializable("classroomClass", this.classroomClass as Serializable)
        } else {
            throw UnsupportedOperationException(ClassroomClass::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ClassroomActivityArgs {
            // The class loader is set before reading so that the custom ClassroomClass can be
            // rebuilt from the bundle.
            bundle.setClassLoader(ClassroomActivityArgs::class.java.classLoader)
            val __classroomClass : ClassroomClass?
            if (bundle.containsKey("classroomClass")) {
                if (Parcelable::class.java.isAssignableFrom(ClassroomClass::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClassroomClass::class.java)) {
                    __classroomClass = bundle.get("classroomClass") as ClassroomClass?
                } else {
                    throw UnsupportedOperationException(ClassroomClass::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // returned args always hold a non-null class.
                if (__classroomClass == null) {
                    throw IllegalArgumentException("Argument \"classroomClass\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"classroomClass\" is missing and does not have an android:defaultValue")
            }
            return ClassroomActivityArgs(__classroomClass)
        }
    }
}
