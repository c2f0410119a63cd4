/*
 * Sends one cancel-subscription step to the view model's actions channel, always flagged as pro,
 * after waiting for dktLoginRequirement to hold a non-null value.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction.ChatbotActionsHolder

class CancelSubscriptionNavigation(private val viewModel: EvraRixViewModelImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The call suspends until dktLoginRequirement emits a non-null value, and only then is the
        // holder built and sent.
        viewModel.actionsChannel.send(
            ChatbotActionsHolder(
                step = EvraRixStep.CancelSubscription,
                isPro = true,
                dktLoginRequirement = viewModel.dktLoginRequirement.filterNotNull().first()
            )
        )
    }
}
