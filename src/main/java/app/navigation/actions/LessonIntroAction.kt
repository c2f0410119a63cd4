/*
 * Packages a LessonIntroArgs value as navigation directions for the global lesson intro
 * destination. Each read of arguments builds a new Bundle holding the value under
 * "lessonIntroArgs", and equality and hashing use only that value.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.model.learning.lesson.LessonIntroArgs

class LessonIntroAction(
    lessonIntroArgs: LessonIntroArgs,
): NavDirections {
    private val lessonIntroArgs: LessonIntroArgs
    override val actionId: Int = R.id.action_global_lessonIntroFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends on the declared type LessonIntroArgs, so it is fixed for all
            // calls, and Parcelable wins if both interfaces are implemented. If neither is, every
            // read of arguments throws UnsupportedOperationException instead of returning a
            // partial Bundle.
            if (Parcelable::class.java.isAssignableFrom(LessonIntroArgs::class.java)) {
                result.putParcelable("lessonIntroArgs", this.lessonIntroArgs as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(LessonIntroArgs::class.java)) {
                result.putSerializable("lessonIntroArgs", this.lessonIntroArgs as
                        java.io.Serializable)
            } else {
                throw UnsupportedOperationException(LessonIntroArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    init {
        this.lessonIntroArgs = lessonIntroArgs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonIntroAction) return false
        if (lessonIntroArgs != other.lessonIntroArgs) return false
        return true
    }

    override fun hashCode(): Int = lessonIntroArgs.hashCode()

    override fun toString(): String = "ActionGlobalLessonIntroFragment(lessonIntroArgs=$lessonIntroArgs)"
}
