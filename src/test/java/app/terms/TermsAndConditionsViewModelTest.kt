/*
 * Tests the terms-and-conditions view model against an OnboardingRoot, which supplies the user
 * repository, the recorded analytics events and the vibrator. Each test builds the view model with
 * four fixed URLs, collects its navigation actions on Dispatchers.Main, toggles choices and
 * presses continue. The first test expects the three accepted choices in the cached user,
 * marketing left false, and a single TERMS_ACCEPTED event. The second follows the continue
 * button's state and the agree-all flag across the toggles. It then switches to
 * PUBLIC_ADMINISTRATION, opens the privacy link, continues, and expects no analytics events.
 */
package app.terms

import analytics2.AnalyticsEvent
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.onboarding.OnboardingRoot
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O2: the terms sheet's four choices go into the cached user before the login that sends them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TermsAndConditionsViewModelTest {

    /**
     * The four URLs are, in order, terms, privacy, public administration terms and public
     * administration privacy. The second test relies on the fourth being opened once the type is
     * PUBLIC_ADMINISTRATION.
     */
    private fun viewModel(r: OnboardingRoot) = TermsAndConditionsViewModelImpl(
        unstartedCrashReporter(), r.users,
        "https://terms", "https://privacy", "https://pa-terms", "https://pa-privacy", r.analytics, r.vibrator
    )

    /**
     * Returns the list at once and fills it from a main-thread collector, so callers must let the
     * main thread run before reading it.
     */
    private fun actionsOf(vm: TermsAndConditionsViewModelImpl) =
        mutableListOf<NavigationAction>().also { list -> CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { list += it } } }

    @Test
    fun continueStoresTheChoicesWithTheCachedUser() = OnboardingRoot().use { r ->
        val users = r.users
        // The start caches the local default user before the Welcome screen.
        runBlocking { users.cacheUser(User.defaultUser()) }
        // The view model is created only after the default user is cached, because continue writes
        // the choices into that cached user.
        val vm = viewModel(r)
        val actions = actionsOf(vm)

        // Marketing consent is never toggled, so the cached user must come back with it false and
        // the other three choices true.
        vm.toggleTermsAndConditions()
        vm.togglePrivacyPolicy()
        vm.toggleAnalyticalConsent()
        vm.onContinueButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(listOf(NavigationAction.Continue), actions)
        val user = runBlocking { users.getCachedUser() }
        assertTrue(user.isTacAccepted && user.isPpAccepted && user.isAnalyticalConsentAccepted)
        assertFalse(user.isMarketingConsentAccepted)
        // The whole flow is expected to record exactly one analytics event.
        assertEquals(listOf(AnalyticsEvent.Terms(AnalyticsEvent.Terms.Type.TERMS_ACCEPTED)), r.events)
    }

    @Test
    fun agreeAllFollowsTheFourTogglesAndPublicAdministrationLinksItsOwnTexts() = OnboardingRoot().use { r ->
        val vm = viewModel(r)
        val actions = actionsOf(vm)
        // The empty collector keeps buttonState subscribed, so its value follows the toggles that
        // the test reads through .value.
        CoroutineScope(Dispatchers.Main).launch { vm.buttonState.collect {} }

        vm.toggleTermsAndConditions()
        runMainUntil { true }
        // With only the terms accepted the continue button stays off. It turns on once privacy is
        // accepted as well.
        assertFalse(vm.buttonState.value)
        vm.togglePrivacyPolicy()
        runMainUntil { vm.buttonState.value }
        // Terms and privacy alone leave agreeAllState false, because both consents are still off.
        assertFalse(vm.agreeAllState.value)
        vm.toggleAgreeAll()
        // Agree-all turns both consents on, and switching marketing off again clears
        // agreeAllState, so the flag tracks all four toggles.
        assertTrue(vm.marketingConsentState.value && vm.analyticalConsentState.value && vm.agreeAllState.value)
        vm.toggleMarketingConsent()
        assertFalse(vm.agreeAllState.value)

        vm.setTermsAndConditionsType(TermsAndConditionsType.PUBLIC_ADMINISTRATION)
        vm.onPrivacyPolicyClicked()
        // Public administration continues without touching the cached user (there is none here).
        vm.onContinueButtonClicked()
        runMainUntil { actions.size == 2 }
        // Two actions are expected: the web view with the fourth URL, then Continue.
        assertEquals(listOf(NavigationAction.NavigateToWebView("https://pa-privacy"), NavigationAction.Continue), actions)
        assertTrue(r.events.isEmpty())
    }
}
