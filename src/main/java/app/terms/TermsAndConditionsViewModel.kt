/*
 * Declares the state and handlers of a consent screen: five boolean toggle states, a
 * continue-button flag and the agreement type, all exposed as read-only StateFlows, plus toggle
 * and click handlers, with navigation emitted as NavigationAction through ActionSource.
 */
package app.terms

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import kotlinx.coroutines.flow.StateFlow

interface TermsAndConditionsViewModel : BaseView, ActionSource<NavigationAction> {
    val termsAndConditionState: StateFlow<Boolean>
    val privacyPolicyState: StateFlow<Boolean>
    val marketingConsentState: StateFlow<Boolean>
    val analyticalConsentState: StateFlow<Boolean>
    val agreeAllState: StateFlow<Boolean>
    val buttonState: StateFlow<Boolean>
    val termsAndConditionsType: StateFlow<TermsAndConditionsType>
    fun toggleAgreeAll()
    fun toggleTermsAndConditions()
    fun togglePrivacyPolicy()
    fun toggleMarketingConsent()
    fun toggleAnalyticalConsent()
    fun onTermsAndConditionClicked()
    fun onPrivacyPolicyClicked()
    fun onContinueButtonClicked()
    fun setTermsAndConditionsType(termsAndConditionsType: TermsAndConditionsType)
}
