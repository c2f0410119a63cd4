/*
 * Starts a public-administration login for the given email and begins email verification polling
 * with each token the login flow emits. Errors with code 200 or 204 are sent to the chatbot as a
 * PublicAdministrationAuthError step. A retry repeats the whole login with the same email.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction.ChatbotActionsHolder
import com.belriria.student.network.error.BelririaApiError
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun EvraRixViewModelImpl.initiatePublicAdministrationLoginCoroutine(email: String) {
    authenticator
        .login(email)
        .handleFlow {
            onError { error ->
                val code = (error as? BelririaApiError)?.code
                // A null code, from an error that is not a BelririaApiError, is also not in the
                // list, so it takes this early return.
                if (code !in listOf(200, 204)) {
                    return@onError true
                }
                // Unlike the reads in the other coroutines, publicAdministrationAuthToken is read
                // with first() and no null filter.
                actionsChannel.send(
                    ChatbotActionsHolder(
                        EvraRixStep.PublicAdministrationAuthError(error),
                        false,
                        null,
                        null,
                        lastUserInput = publicAdministrationAuthToken.first()
                    )
                )
                false
            }
            onRetry {
                // The retry runs in a new coroutine in viewModelScope, so it lasts as long as the
                // view model rather than this collection.
                viewModelScope.launch { initiatePublicAdministrationLoginCoroutine(email) }
            }
        }
        .collectLatest { token ->
            startPollEmailVerification(token)
        }
}
