/*
 * Sends the public administration auth-success step to the actions channel once isPro holds a
 * non-null value. No login requirement is passed, so the holder's default value for that parameter
 * applies.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction.ChatbotActionsHolder

class PublicAdministrationVerificationNavigation(private val viewModel: EvraRixViewModelImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.actionsChannel.send(
            ChatbotActionsHolder(
                step = EvraRixStep.PublicAdministrationAuthSuccess,
                isPro = viewModel.isPro.filterNotNull().first(),
            )
        )
    }
}
