/*
 * Wraps the single required type argument for the practice lessons screen and converts it to and
 * from a Bundle under the key "type". Both directions pick the Parcelable or Serializable path by
 * checking PracticeLessonsType's class at runtime, and throw UnsupportedOperationException if it
 * is neither.
 */
package practice.lessons

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import java.io.Serializable

data class PracticeLessonsFragmentArgs(
    val type: PracticeLessonsType
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(PracticeLessonsType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PracticeLessonsFragmentArgs {
            // The class loader is set before reading so custom Parcelable values can be
            // unmarshalled.
            bundle.setClassLoader((PracticeLessonsFragmentArgs::class.java.classLoader))
            val __type : PracticeLessonsType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(PracticeLessonsType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PracticeLessonsType::class.java)) {
                    // The untyped get returns whatever was stored, so a value of another class
                    // fails this cast with ClassCastException.
                    __type = bundle.get("type") as PracticeLessonsType?
                } else {
                    throw UnsupportedOperationException(PracticeLessonsType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // With no default value, a bundle lacking the key is rejected instead of producing
                // args.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return PracticeLessonsFragmentArgs(__type)
        }
    }
}
