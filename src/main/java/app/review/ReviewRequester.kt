/*
 * Builds a ReviewManager from the application context, falling back to the activity, requests
 * review info, and hands the result to ReviewFlowListener to launch the flow.
 */
package app.review

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewRequester : ReviewLauncher {
    override fun launchReviewFlow(activity: FragmentActivity) {
        val context = activity.applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener(
            ReviewFlowListener(
                manager,
                activity
            )
        )
    }
}
