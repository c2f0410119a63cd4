package onboarding

import analytics2.AnalyticsEvent.Login.Screen
import android.app.Activity
import android.content.Intent
import app.actions.ActionSource
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.OnboardingAction
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.user.AuthenticationProvider
import app.base.BaseView
import deeplink.DeeplinkView
import kotlinx.coroutines.flow.StateFlow
import permission.PermissionResult

interface OnboardingView : BaseView, DeeplinkView, ActionSource<OnboardingAction> {
    /**
     * A StateFlow replays its latest value to new collectors and skips equal repeats, so the same
     * navigation state set twice is seen once.
     */
    val navigationEvents: StateFlow<OnboardingType>

    val isLoading: StateFlow<Boolean>

    /** The system splash stays up while this holds. */
    val keepSplashScreen: Boolean

    /**
     * Sign-in SDKs that answer through onActivityResult get their result here.
     */
    fun handleActivityResult(screen: Screen, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Answers to these requests come back through onPermissionResult.
     */
    val permissionRequests: StateFlow<Boolean>
    fun onPermissionResult(result: PermissionResult)
    fun openDeeplink(deeplink: DeeplinkAction.DktRedirect)

    fun navigateToMain()

    fun isOnboardingFinished(): Boolean

    fun startThirdPartyLogin(type: ThirdPartyLoginType)

    // Choice dialog
    fun onChoiceSelected(choice: Choice)

    fun close()

    fun handleDeeplink(deeplink: DeeplinkAction.PublicAdministrationLogin)

    fun loginWithProvider(provider: AuthenticationProvider)

    /** A provider was picked (or the terms accepted, then startLogin): the login goes on. */
    fun onAuthButtonClicked(model: AuthenticationProvider)

    fun startLogin()

    /** The organization login screen logged the account in: the login goes on from there. */
    fun onOrganizationLoginFinished()

    fun showSignUp()

    fun showRegistration()

    fun showError()

    fun openDktRedirect(redirect: DeeplinkAction.DktRedirect)

    fun handleAppLink(deeplink: DeeplinkAction.PromotionCode)

    /** Takes a promotion link's code: redeemed for the account (at once, or after the login); the coupon decides where to go. */
    fun activatePromotionCode(action: DeeplinkAction.PromotionCode)
}
