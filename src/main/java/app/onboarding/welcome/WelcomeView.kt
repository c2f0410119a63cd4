package app.onboarding.welcome

import app.base.BaseView
import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow
import onboarding.OnboardingType

interface WelcomeView : BaseView, ActionSource<WelcomeAction> {

    /**
     * Which login options the welcome screen shows, derived from the onboarding type.
     */
    val appearance: StateFlow<LoginVisibility>

    fun onLoginOptionsClicked()

    /**
     * Changes the onboarding type, which recomputes appearance.
     */
    fun setOnboardingType(onboardingType: OnboardingType)

    fun onContinueButtonClicked()

    fun onKretaButtonClicked()

    /**
     * The info sheet shown over the welcome (a DKT parent's welcome) was closed.
     */
    fun showInfo()

}
