/*
 * Gives the navigation directions from the profile screen to the leave-review screen, putting the
 * review type under "reviewType". The constructor takes only ReviewType.App, while the field has
 * the wider ReviewType, which is the type the bundle checks test.
 */
package dashboard.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.feature.analytics.leave_review.ReviewType
import java.io.Serializable

class ToLeaveReviewAction(
  reviewType: ReviewType.App
) : NavDirections {
  private val reviewType: ReviewType = reviewType

  override val actionId: Int = 2131361944

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ReviewType::class.java)) {
        result.putParcelable("reviewType", this.reviewType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ReviewType::class.java)) {
        result.putSerializable("reviewType", this.reviewType as Serializable)
      } else {
        // If ReviewType is neither Parcelable nor Serializable, every read of arguments throws
        // UnsupportedOperationException, so the failure appears at navigation time and not when
        // the object is built.
        throw UnsupportedOperationException(ReviewType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToLeaveReviewAction) return false
    if (this.reviewType != other.reviewType) return false
    return true
  }

  override fun hashCode(): Int = reviewType.hashCode()

  override fun toString(): String = "ActionProfileFragmentToLeaveReviewFragment(reviewType=${reviewType})"
}
