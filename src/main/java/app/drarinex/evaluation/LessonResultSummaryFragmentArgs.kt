/*
 * Holds and parses the navigation arguments for the lesson result summary screen: a lesson id, the
 * summary arguments and an optional earned streak. fromBundle reads them from a Bundle, and
 * equals, hashCode and toString treat all three as the value.
 */
package app.drarinex.evaluation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import java.io.Serializable

class LessonResultSummaryFragmentArgs(val lessonId: Long, val lessonResultSummaryArgs: LessonResultSummaryArgs, val streak: EarnedStreak?) : NavArgs {

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is LessonResultSummaryFragmentArgs) {
            return false
        }
        // Two instances are equal only when the summary arguments, the lesson id and the streak
        // all match, and two null streaks count as equal.
        if (lessonResultSummaryArgs != other.lessonResultSummaryArgs) {
            return false
        }
        if (lessonId != other.lessonId) {
            return false
        }
        if (streak != other.streak) {
            return false
        }
        return true

    }

    override fun hashCode(): Int {

        var result = lessonResultSummaryArgs.hashCode()

        result = result * 31 + lessonId.hashCode()

        // A null streak adds 0, so with summary hash h and lessonId 5 the result is (h*31 + 5)*31.
        result = result * 31 + (streak?.hashCode() ?: 0)

        return result

    }

    override fun toString(): String {

        return "LessonResultSummaryFragmentArgs(lessonResultSummaryArgs=" + lessonResultSummaryArgs + ", lessonId=" + lessonId + ", streak=" + streak + ")"

    }

    companion object {

        @JvmStatic

        fun fromBundle(bundle: Bundle): LessonResultSummaryFragmentArgs {

            val lessonResultSummaryArgs: LessonResultSummaryArgs

            // The presence check here goes through BundleKeyChecker, while the streak and lessonId
            // checks use bundle.containsKey directly.
            if (BundleKeyChecker.hasKey(bundle, "bundle", LessonResultSummaryFragmentArgs::class.java, "lessonResultSummaryArgs")) {

                if (Parcelable::class.java.isAssignableFrom(LessonResultSummaryArgs::class.java) || Serializable::class.java.isAssignableFrom(LessonResultSummaryArgs::class.java)) {

                    // A key that is present but holds null is rejected, because this argument is
                    // non-null.
                    lessonResultSummaryArgs = bundle.get("lessonResultSummaryArgs") as LessonResultSummaryArgs? ?: throw IllegalArgumentException("Argument \"lessonResultSummaryArgs\" is marked as non-null but was passed a null value.")

                } else {

                    throw UnsupportedOperationException(LessonResultSummaryArgs::class.java.getName().plus(" must implement Parcelable or Serializable or must be an Enum."))

                }

            } else {

                throw IllegalArgumentException("Required argument \"lessonResultSummaryArgs\" is missing and does not have an android:defaultValue")

            }

            // The streak is optional: a missing key gives null, and a key that is present may also
            // hold null.
            val streak: EarnedStreak?

            if (bundle.containsKey("streak")) {

                if (Parcelable::class.java.isAssignableFrom(EarnedStreak::class.java) || Serializable::class.java.isAssignableFrom(EarnedStreak::class.java)) {

                    streak = bundle.get("streak") as EarnedStreak?

                } else {

                    throw UnsupportedOperationException(EarnedStreak::class.java.getName().plus(" must implement Parcelable or Serializable or must be an Enum."))

                }

            } else {

                streak = null

            }

            // The lesson id has no default, so a missing "lessonId" key throws rather than falling
            // back to 0.
            return LessonResultSummaryFragmentArgs(if (bundle.containsKey("lessonId")) {

                bundle.getLong("lessonId")

            } else {

                throw IllegalArgumentException("Required argument \"lessonId\" is missing and does not have an android:defaultValue")

            }, lessonResultSummaryArgs, streak)

        }

    }

}
