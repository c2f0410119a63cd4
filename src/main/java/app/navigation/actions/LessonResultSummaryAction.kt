/*
 * Packages a lesson id, a LessonResultSummaryArgs value and an optional EarnedStreak as navigation
 * directions for the global lesson result summary destination. Each read of arguments builds a new
 * Bundle with the summary args under "lessonResultSummaryArgs", the streak under "streak" and the
 * id under "lessonId". equals, hashCode and toString use all three fields, in the order summary
 * args, id, streak.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak

class LessonResultSummaryAction(
    lessonId: Long,
    lessonResultSummaryArgs: LessonResultSummaryArgs,
    streak: EarnedStreak?,
): NavDirections {
    private val lessonResultSummaryArgs: LessonResultSummaryArgs
    private val lessonId: Long
    private val streak: EarnedStreak?
    override val actionId: Int = R.id.action_global_lessonResultSummaryFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LessonResultSummaryArgs::class.java)) {
                result.putParcelable("lessonResultSummaryArgs", this.lessonResultSummaryArgs as
                        Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(LessonResultSummaryArgs::class.java)) {
                result.putSerializable("lessonResultSummaryArgs", this.lessonResultSummaryArgs as
                        java.io.Serializable)
            } else {
                throw UnsupportedOperationException(LessonResultSummaryArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // There is no else branch here, so if EarnedStreak were neither Parcelable nor
            // Serializable, "streak" would be left out instead of an exception being thrown. The
            // nullable casts let a null streak through, and it is stored as a null value under the
            // key.
            if (Parcelable::class.java.isAssignableFrom(EarnedStreak::class.java)) {
                result.putParcelable("streak", this.streak as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(EarnedStreak::class.java)) {
                result.putSerializable("streak", this.streak as java.io.Serializable?)
            }
            result.putLong("lessonId", this.lessonId)
            return result
        }

    init {
        this.lessonResultSummaryArgs = lessonResultSummaryArgs
        this.lessonId = lessonId
        this.streak = streak
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonResultSummaryAction) return false
        if (lessonResultSummaryArgs != other.lessonResultSummaryArgs) return false
        if (lessonId != other.lessonId) return false
        if (streak != other.streak) return false
        return true
    }

    /**
     * A null streak contributes 0. Long.hashCode folds the high and low 32 bits, so lessonId 5
     * hashes to 5. With a summary args hash of 2 and no streak, the result is (2*31+5)*31+0 =
     * 2077.
     */
    override fun hashCode(): Int =
        (lessonResultSummaryArgs.hashCode() * 31 + lessonId.hashCode()) * 31 + (streak?.hashCode() ?: 0)

    override fun toString(): String =
        "ActionGlobalLessonResultSummaryFragment(lessonResultSummaryArgs=$lessonResultSummaryArgs, lessonId=$lessonId, streak=$streak)"
}
