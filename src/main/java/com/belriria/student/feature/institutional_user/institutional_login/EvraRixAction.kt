package com.belriria.student.feature.institutional_user.institutional_login

/** What the institutional login screen does next. */
sealed class EvraRixAction {
    object Done : EvraRixAction()
    object NeedToLogin : EvraRixAction()
    object LoggedInAlready : EvraRixAction()
    object Back : EvraRixAction()
    object Success : EvraRixAction()
    object Dismiss : EvraRixAction()
    data class ShowCancelFaq(val type: CancelSubscriptionFaqType) : EvraRixAction()
    data class ReadCancelFaqAgain(val type: CancelSubscriptionFaqType) : EvraRixAction()

    /** Back on the screen after the cancel FAQ, at the given step. */
    data class CancelFaqClosed(
        val step: EvraRixStep,
        val isPro: Boolean,
        val dktLoginRequirement: DktLoginRequirement,
        val cancelSubscriptionFaqType: CancelSubscriptionFaqType,
    ) : EvraRixAction()

    /** Go on to a step, with what the screen shows there. */
    data class ChatbotActionsHolder(
        val step: EvraRixStep,
        val isPro: Boolean,
        val dktLoginRequirement: DktLoginRequirement? = null,
        val cancelSubscriptionFaqType: CancelSubscriptionFaqType? = null,
        /** The public-administration auth token, kept for the support e-mail of an auth error. */
        val lastUserInput: String? = null,
    ) : EvraRixAction()
}
