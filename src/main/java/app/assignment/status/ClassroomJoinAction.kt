/*
 * Packs the join parameters into a navigation action: each read of arguments builds a new Bundle
 * under the key classroomJoinParams, and equality and hashing depend only on those parameters, so
 * two actions with equal parameters compare equal.
 */
package app.assignment.status

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.feature.classroom.join.ClassroomJoinParams
import java.io.Serializable

/** Navigation from the classroom class list to the join screen. */
class ClassroomJoinAction(private val classroomJoinParams: ClassroomJoinParams) : NavDirections {
    override val actionId: Int = 2131361863

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The type check is made on the ClassroomJoinParams class rather than the instance, so the
        // Parcelable branch wins whenever the class is Parcelable, and a class that is neither
        // makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(ClassroomJoinParams::class.java)) {
            bundle.putParcelable("classroomJoinParams", classroomJoinParams as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ClassroomJoinParams::class.java)) {
                throw UnsupportedOperationException(ClassroomJoinParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            bundle.putSerializable("classroomJoinParams", classroomJoinParams as Serializable)
        }

        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ClassroomJoinAction) {
            return false
        } else {
            return classroomJoinParams == other.classroomJoinParams
        }
    }

    override fun hashCode(): Int {
        return classroomJoinParams.hashCode()
    }

    override fun toString(): String {
        return "ActionClassroomClassListFragmentToClassroomJoinFragment(classroomJoinParams=" + classroomJoinParams + ")"
    }
}
