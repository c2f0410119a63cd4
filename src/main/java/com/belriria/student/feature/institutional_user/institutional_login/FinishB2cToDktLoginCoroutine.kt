/*
 * Sends NeedToLogin or LoggedInAlready on actionsChannel, chosen from the first non-null
 * dktLoginRequirement, and suspends until that value is set.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun EvraRixViewModelImpl.finishB2cToDktLoginCoroutine() {
    actionsChannel.send(
        when (dktLoginRequirement.filterNotNull().first()) {
            DktLoginRequirement.NEED_TO_LOGIN -> EvraRixAction.NeedToLogin
            DktLoginRequirement.LOGGED_IN_ALREADY -> EvraRixAction.LoggedInAlready
        }
    )
}
