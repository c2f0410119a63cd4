/*
 * Drives the welcome screen: it holds the current onboarding type, derives from it which login
 * options are visible, and turns clicks into WelcomeAction events sent through actionChannel. The
 * type starts as B2C and changes only through setOnboardingType. Appearance follows the type via
 * AppearanceFlow, and onContinueButtonClicked reads it to pick the next step. Some clicks also
 * record analytics or vibrate first.
 */
package app.onboarding.welcome

import javax.inject.Provider
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import onboarding.OnboardingType
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

class WelcomeViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore,
    private val currentLanguageCode: Provider<String>,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), WelcomeView {

    /**
     * Must stay declared above appearance: property initializers run in order, and AppearanceFlow
     * would otherwise receive a flow that is not yet initialized.
     */
    private val onboardingType = MutableStateFlow(OnboardingType.B2C)

    val actionChannel: EventChannel<WelcomeAction> = eventChannel(this)

    /**
     * Collected in viewModelScope; until the first mapped value arrives, observers see
     * ShowAllLogin.
     */
    override val appearance: StateFlow<LoginVisibility> =
        AppearanceFlow(onboardingType, currentLanguageCode)
            .stateIn(viewModelScope, eagerly, LoginVisibility.ShowAllLogin)

    override val actions: EventChannel<WelcomeAction> get() = actionChannel

    override fun onLoginOptionsClicked() {
        analytics.put(AnalyticsEvent.WelcomeClick(AnalyticsEvent.WelcomeClick.ClickType.LOGIN_OPTIONS))
        actionChannel.send(WelcomeAction.NavigateToThirdPartyLogin)
    }

    override fun setOnboardingType(onboardingType: OnboardingType) {
        this.onboardingType.value = onboardingType
    }

    override fun onContinueButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            actionChannel.send(
                when(onboardingType.first()) {
                    OnboardingType.B2C -> {
                        analytics.put(AnalyticsEvent.WelcomeClick(AnalyticsEvent.WelcomeClick.ClickType.START_LEARNING))

                        WelcomeAction.LoginWithTrial
                    }
                    OnboardingType.PUBLIC_ADMINISTRATION -> WelcomeAction.ContinueWithPublicAdministrationUser
                    OnboardingType.DKT -> WelcomeAction.ContinueWithDktUser
                    OnboardingType.ORGANIZATION -> WelcomeAction.ContinueWithDktUser
                    OnboardingType.NEPTUN -> WelcomeAction.LoginWithNeptun
                }
            )
        }
    }

    override fun onKretaButtonClicked() {
        vibrator.vibrate(ClickVibration)
        analytics.put(AnalyticsEvent.WelcomeClick(AnalyticsEvent.WelcomeClick.ClickType.KRETA_BUTTON))
        actionChannel.send(WelcomeAction.LoginWithDkt)
    }

    /** The DKT parent read their welcome: the login goes on as for any DKT user. */
    override fun showInfo() {
        actionChannel.send(WelcomeAction.ContinueWithDktUser)
    }
}
