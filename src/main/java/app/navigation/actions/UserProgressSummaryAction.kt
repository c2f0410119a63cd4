/*
 * Packages a LessonResultSummary and an optional EarnedStreak as navigation directions for the
 * global user progress summary destination. Each read of arguments builds a new Bundle with the
 * keys "lessonResultSummary" and "streak". equals, hashCode and toString cover both fields.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

class UserProgressSummaryAction(
    lessonResultSummary: LessonResultSummary,
    streak: EarnedStreak?,
): NavDirections {
    private val lessonResultSummary: LessonResultSummary
    private val streak: EarnedStreak?
    override val actionId: Int = R.id.action_global_userProgressSummaryFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The summary must be Parcelable or Serializable, checked on its declared class with
            // Parcelable first. Otherwise every read of arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(LessonResultSummary::class.java)) {
                result.putParcelable("lessonResultSummary", this.lessonResultSummary as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(LessonResultSummary::class.java)) {
                result.putSerializable("lessonResultSummary", this.lessonResultSummary as
                        java.io.Serializable)
            } else {
                throw UnsupportedOperationException(LessonResultSummary::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The streak check has no else branch, so a type that is neither would leave the key
            // out without an error. A null streak passes through the nullable cast and is stored
            // as null.
            if (Parcelable::class.java.isAssignableFrom(EarnedStreak::class.java)) {
                result.putParcelable("streak", this.streak as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(EarnedStreak::class.java)) {
                result.putSerializable("streak", this.streak as java.io.Serializable?)
            }
            return result
        }

    init {
        this.lessonResultSummary = lessonResultSummary
        this.streak = streak
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProgressSummaryAction) return false
        if (lessonResultSummary != other.lessonResultSummary) return false
        if (streak != other.streak) return false
        return true
    }

    /**
     * A null streak counts as 0, so a summary hashing to 3 with no streak gives 3*31+0 = 93.
     */
    override fun hashCode(): Int = lessonResultSummary.hashCode() * 31 + (streak?.hashCode() ?: 0)

    override fun toString(): String =
        "ActionGlobalUserProgressSummaryFragment(lessonResultSummary=$lessonResultSummary, streak=$streak)"
}
