/*
 * Reads the review screen's single required argument, a ReviewType, from a navigation Bundle.
 */
package app.leavereview.args

import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.feature.analytics.leave_review.ReviewType
import java.io.Serializable
import androidx.navigation.NavArgs

data class LeaveReviewFragmentArgs(
    val reviewType: ReviewType,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle (bundle: Bundle) : LeaveReviewFragmentArgs {
            bundle.classLoader = LeaveReviewFragmentArgs::class.java.classLoader
            val __reviewType : ReviewType?
            if (bundle.containsKey("reviewType")) {
                // The check is on the class, not the value, so every call behaves the same. Enums
                // pass because they are Serializable, and any other unsupported type throws
                // UnsupportedOperationException before the cast is tried.
                if (Parcelable::class.java.isAssignableFrom(ReviewType::class.java) || Serializable::class.java.isAssignableFrom(ReviewType::class.java)) {
                    __reviewType = bundle.get("reviewType") as ReviewType?
                } else {
                    throw UnsupportedOperationException(ReviewType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // which keeps the non-null constructor parameter valid.
                if (__reviewType == null) {
                    throw IllegalArgumentException("Argument \"reviewType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reviewType\" is missing and does not have an android:defaultValue")
            }
            return LeaveReviewFragmentArgs(__reviewType)
        }
    }
}
