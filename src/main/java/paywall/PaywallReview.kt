package paywall

import com.belriria.student.R
import common.Identifiable

/**
 * Reviewer name and text are Int resource ids, not ready strings.
 */
data class PaywallReview(
    override val id: String,
    val reviewerNameRes: Int,
    val reviewTextRes: Int
) : Identifiable {
    /** The row layout of a review. */
    val layoutId: Int
        get() = R.layout.item_paywall_review
}
