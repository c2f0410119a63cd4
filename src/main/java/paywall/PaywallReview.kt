package paywall

import common.Identifiable

/**
 * Reviewer name and text are Int resource ids, not ready strings.
 */
data class PaywallReview(
    override val id: String,
    val reviewerNameRes: Int,
    val reviewTextRes: Int
) : Identifiable
