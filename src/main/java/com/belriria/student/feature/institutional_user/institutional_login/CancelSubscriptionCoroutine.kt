/*
 * Cancels the user's subscription with the first non-null B2C auth token and reports the result to
 * the chatbot on actionsChannel, keeping _isLoading true while the request runs. Both the success
 * path and the handled error path wait for the first non-null dktLoginRequirement and isPro
 * values, so they suspend until those are set. Error codes 619 and 620 become a
 * CancelSubscriptionError action carrying an FAQ type.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction.ChatbotActionsHolder
import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun EvraRixViewModelImpl.cancelSubscriptionCoroutine() {
    subscriptionRepository
        .let { flow { emit(it.cancelSubscription(b2cUserAuthToken.filterNotNull().first())) } }
        .onStart { _isLoading.value = true }
        .handleFlow {
            // Only error codes 619 and 620 are handled here
            onError { error ->
                val errorCode = (error as? BelririaApiError)?.code
                // A null code (the error is not a BelririaApiError) or any other code returns true
                // without sending an action.
                if (errorCode != 619 && errorCode != 620) {
                    return@onError true
                }
                val dktLoginRequirement = dktLoginRequirement.filterNotNull().first()
                val isSuccess = isPro.filterNotNull().first()
                val faqType = when (errorCode) {
                    619 -> CancelSubscriptionFaqType.IOS
                    620 -> CancelSubscriptionFaqType.GENERIC
                    else -> throw IllegalStateException("Invalid error code for cancel subscription!")
                }
                actionsChannel.send(
                    ChatbotActionsHolder(
                        EvraRixStep.CancelSubscriptionError,
                        isSuccess,
                        dktLoginRequirement,
                        faqType
                    )
                )
                false
            }
        }
        .onCompletion {
            // onCompletion runs on success, on error and on cancellation, so the loading flag is
            // cleared on every path.
            _isLoading.value = false
        }
        .collectLatest {
            // The success action is built without an FAQ type, unlike the error action.
            val dktLoginRequirement = dktLoginRequirement.filterNotNull().first()
            val isSuccess = isPro.filterNotNull().first()
            actionsChannel.send(
                ChatbotActionsHolder(
                    EvraRixStep.CancelSubscriptionSuccess,
                    isSuccess,
                    dktLoginRequirement
                )
            )
        }
}
