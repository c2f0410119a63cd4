/*
 * Abstraction for starting an in-app review prompt from an activity.
 */
package app.review

import androidx.fragment.app.FragmentActivity

interface ReviewLauncher {
    fun launchReviewFlow(activity: FragmentActivity)
}
