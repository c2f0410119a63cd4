/*
 * Chooses between the trial and logged-in login-success steps, based on the cached user. It then
 * refreshes the user from remote, saves the cached copy again and sends the chosen step to the
 * actions channel. The pro flag and login requirement are both awaited as non-null values before
 * sending.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction.ChatbotActionsHolder

class LoginSuccessNavigation(private val viewModel: EvraRixViewModelImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val cachedUser = viewModel.userRepository.getCachedUser()
        // Trial status is read from the cached user before the remote fetch, so the branch
        // reflects the state before refresh.
        val isTrialUser = cachedUser.isUnknownTimeTraveller

        viewModel.userRepository.fetchRemoteUser()
        viewModel.userRepository.saveUser(cachedUser)
        viewModel.actionsChannel.send(
            ChatbotActionsHolder(
                step = if (isTrialUser) {
                    EvraRixStep.B2cToDktLoginSuccessTrialUser
                } else {
                    EvraRixStep.B2cToDktLoginSuccessLoggedInUser
                },
                isPro = viewModel.isPro.filterNotNull().first(),
                dktLoginRequirement = viewModel.dktLoginRequirement.filterNotNull().first()
            )
        )
    }
}
