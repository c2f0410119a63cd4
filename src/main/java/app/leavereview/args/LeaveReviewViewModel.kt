/*
 * Declares the review screen's state: the chosen type, the description, a nullable like choice and
 * whether sending is allowed. It also declares the navigation and send handlers.
 */
package app.leavereview.args

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.analytics.leave_review.LeaveReviewAction
import com.belriria.student.feature.analytics.leave_review.ReviewType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Review screen state and actions. One-off effects are emitted as LeaveReviewAction through
 * ActionSource.
 */
interface LeaveReviewViewModel : BaseView, ActionSource<LeaveReviewAction> {

    val type: StateFlow<ReviewType?>
    /**
     * Unlike the other state, description is mutable so the view can write the typed text straight
     * into it.
     */
    val description: MutableStateFlow<String?>
    val isLiked: StateFlow<Boolean?>
    val isSendEnabled: StateFlow<Boolean>

    fun selectType(reviewType: ReviewType)

    fun onCloseClicked()

    fun onBackClicked()

    fun onSendButtonClicked()
}
