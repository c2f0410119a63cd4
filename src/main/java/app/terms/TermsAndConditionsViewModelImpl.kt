/*
 * Holds the checkbox states of a consent screen and turns taps into navigation actions and stored
 * user choices. Each single toggle flips its own flow and then recomputes the agree-all flag,
 * while toggling agree-all pushes its new value into all four consents. Link and continue taps
 * read the current type inside a coroutine, pick a URL or decide whether to record the choices,
 * and then send a NavigationAction through actions.
 */
package app.terms

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import events.ActionChannels
import app.base.BaseViewModel
import crash.CrashReporter
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.Vibrator2
import user.repository.UserRepository
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TermsAndConditionsViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String,
    private val publicAdministrationTaCUrl: String,
    private val publicAdministrationPPUrl: String,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), TermsAndConditionsViewModel {

    override val actions = ActionChannels.create<NavigationAction>(this)
    private val _termsAndConditionState = MutableStateFlow(false)
    override val termsAndConditionState = _termsAndConditionState.asStateFlow()

    private val _privacyPolicyState = MutableStateFlow(false)

    override val privacyPolicyState = _privacyPolicyState.asStateFlow()
    private val _marketingConsentState = MutableStateFlow(false)
    override val marketingConsentState = _marketingConsentState.asStateFlow()
    private val _analyticalConsentState = MutableStateFlow(false)
    override val analyticalConsentState = _analyticalConsentState.asStateFlow()
    private val _agreeAllState = MutableStateFlow(false)
    override val agreeAllState = _agreeAllState.asStateFlow()

    /**
     * Continue is enabled only when terms and privacy are both accepted; marketing and analytics
     * are optional. Example: true, true, false, false gives true here while agree-all stays false.
     * stateIn holds false until combine first emits.
     */
    override val buttonState = combine(
        termsAndConditionState,
        privacyPolicyState,
    ) { termsAndConditionAccepted, privacyPolicyAccepted ->
        termsAndConditionAccepted && privacyPolicyAccepted
    }
        .stateIn(viewModelScope, started = sharingStarted(), initialValue = false)

    /**
     * Starts as B2C, so link taps open the B2C URLs until setTermsAndConditionsType changes it.
     */
    private val _termsAndConditionsType = MutableStateFlow(TermsAndConditionsType.B2C)
    override val termsAndConditionsType = _termsAndConditionsType.asStateFlow()
    override fun toggleTermsAndConditions() {
        vibrator.vibrate(SelectionVibration)
        _termsAndConditionState.value = !termsAndConditionState.value
        // Must run after the flip above so the agree-all check sees the new value; the same order
        // holds in the other three toggles.
        updateAgreeAllState()
    }

    override fun togglePrivacyPolicy() {
        vibrator.vibrate(SelectionVibration)
        _privacyPolicyState.value = !privacyPolicyState.value
        updateAgreeAllState()
    }

    override fun toggleMarketingConsent() {
        vibrator.vibrate(SelectionVibration)
        _marketingConsentState.value = !marketingConsentState.value
        updateAgreeAllState()
    }

    override fun toggleAnalyticalConsent() {
        vibrator.vibrate(SelectionVibration)
        _analyticalConsentState.value = !analyticalConsentState.value
        updateAgreeAllState()
    }

    override fun onTermsAndConditionClicked() {
        viewModelScope.launch {
            // first() reads the current type once, so a type change after the tap does not alter
            // the URL already chosen.
            val url = when (termsAndConditionsType.first()) {
                TermsAndConditionsType.B2C -> termsAndConditionsUrl
                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationTaCUrl
            }
            actions.send(NavigationAction.NavigateToWebView(url))
        }
    }

    override fun onPrivacyPolicyClicked() {
        viewModelScope.launch {
            val url = when (termsAndConditionsType.first()) {
                TermsAndConditionsType.B2C -> privacyPolicyUrl
                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationPPUrl
            }
            actions.send(NavigationAction.NavigateToWebView(url))
        }
    }

    override fun onContinueButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            // Only B2C records the analytics event and writes the consents to the cached user; the
            // public administration type sends Continue without saving. The user update runs
            // before Continue in the same coroutine.
            when (termsAndConditionsType.first()) {
                TermsAndConditionsType.B2C -> {
                    analytics.put(AnalyticsEvent.Terms(AnalyticsEvent.Terms.Type.TERMS_ACCEPTED))
                    updateUserWithConsentChoices()
                }
                TermsAndConditionsType.PUBLIC_ADMINISTRATION -> Unit
            }
            actions.send(NavigationAction.Continue)
        }
    }

    private fun updateAgreeAllState() {
        // True only when all four consents are true; e.g. turning marketing off from all-on makes
        // this false.
        _agreeAllState.value = termsAndConditionState.value &&
                privacyPolicyState.value &&
                marketingConsentState.value &&
                analyticalConsentState.value
    }

    override fun setTermsAndConditionsType(termsAndConditionsType: TermsAndConditionsType) {
        _termsAndConditionsType.value = termsAndConditionsType
    }

    override fun toggleAgreeAll() {
        vibrator.vibrate(SelectionVibration)
        // Flip agree-all first, then copy its new value into each consent, so all four end equal
        // to it; e.g. with only terms on, agree-all goes from false to true and all four become
        // true. No recompute is needed since the four now match it.
        _agreeAllState.value = !agreeAllState.value
        _termsAndConditionState.value = agreeAllState.value
        _privacyPolicyState.value = agreeAllState.value
        _marketingConsentState.value = agreeAllState.value
        _analyticalConsentState.value = agreeAllState.value
    }

    /**
     * Overwrites the four consent fields of the cached user with the screen's current flags and
     * caches the copy; agree-all itself is not stored.
     */
    private suspend fun updateUserWithConsentChoices() {
        val user = userRepository.getCachedUser()
        val updatedUser = user.copy(
            isTacAccepted = termsAndConditionState.value,
            isPpAccepted = privacyPolicyState.value,
            isMarketingConsentAccepted = marketingConsentState.value,
            isAnalyticalConsentAccepted = analyticalConsentState.value
        )
        userRepository.cacheUser(updatedUser)
    }
}
