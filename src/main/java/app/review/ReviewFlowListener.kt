/*
 * Completion callback for a review-info request: on success it starts the in-app review flow on
 * the given activity with the returned ReviewInfo; on failure it does nothing.
 */
package app.review

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewFlowListener(
    private val reviewManager: ReviewManager,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
                // Nothing to do once the review flow has finished
                .addOnCompleteListener { }
        }
    }
}
