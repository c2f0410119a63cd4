/*
 * Contract between the login sheet and its view model. The sheet reads the current type and the
 * button list as state flows, reports dismissals and button taps, and takes one-off effects
 * through the action source.
 */
package app.login

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginEffect
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import kotlinx.coroutines.flow.StateFlow

interface ThirdPartyLoginViewModel : BaseView, ActionSource<ThirdPartyLoginEffect> {
    val thirdPartyLoginType: StateFlow<ThirdPartyLoginType>
    val authButtons: StateFlow<List<AuthButton>>
    fun onDismissRequested()
    fun onAuthButtonClicked(item: AuthButton)
    fun setThirdPartyLoginType(thirdPartyLoginType: ThirdPartyLoginType)
}
