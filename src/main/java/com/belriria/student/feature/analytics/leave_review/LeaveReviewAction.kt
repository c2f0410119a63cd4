package com.belriria.student.feature.analytics.leave_review

/**
 * One-off steps after a review is sent, in the order the view model sends them.
 */
sealed class LeaveReviewAction {
    /** The caller learns the review was sent (it thanks the user). */
    data object ShowThanks : LeaveReviewAction()
    /** The keyboard goes away. */
    data object Close : LeaveReviewAction()
    data object NavigateBack : LeaveReviewAction()
}
