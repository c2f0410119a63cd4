package app.drarinex.evaluation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.analytics.leave_review.ReviewType
import java.io.Serializable

/**
 * Navigation action from the lesson result summary to the lesson feedback screen. It carries a
 * ReviewType.Lesson as its single argument. Every instance has the same actionId, so equals and
 * hashCode compare only the review type.
 */
class ActionLessonResultSummaryFragmentToLeaveLessonFeedbackFragment(reviewType: ReviewType.Lesson) : NavDirections {

    override val actionId: Int = R.id.action_lessonResultSummaryFragment_to_leaveLessonFeedbackFragment

    private val reviewType: ReviewType = reviewType

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionLessonResultSummaryFragmentToLeaveLessonFeedbackFragment) {
            return false
        }
        if (this.reviewType != other.reviewType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.reviewType.hashCode()
    }

    override val arguments: Bundle
        get() {

            val output: Bundle = Bundle()

            // Parcelable is checked first and Serializable second. In both cases the value is
            // stored under the "reviewType" key that the destination reads.
            if (Parcelable::class.java.isAssignableFrom(ReviewType::class.java)) {

                output.putParcelable("reviewType", this.reviewType as Parcelable)

            } else {

                if (!Serializable::class.java.isAssignableFrom(ReviewType::class.java)) {

                    // The type check runs each time arguments is read, so a review type that is
                    // neither Parcelable nor Serializable fails at navigation time, not at
                    // construction.
                    throw UnsupportedOperationException(ReviewType::class.java.getName().plus(" must implement Parcelable or Serializable or must be an Enum."))

                }

                output.putSerializable("reviewType", this.reviewType as Serializable)

            }

            return output

        }

    override fun toString(): String {

        return "ActionLessonResultSummaryFragmentToLeaveLessonFeedbackFragment(reviewType=".plus(this.reviewType).plus(")")

    }

}
