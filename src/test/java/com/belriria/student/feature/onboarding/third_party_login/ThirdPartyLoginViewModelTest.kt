/*
 * Builds the sheet's view model through LanguageLoginFactory with the root's users and analytics
 * under an en-US locale, then collects its actions on the main dispatcher. Set to Welcome, it must
 * list Google, Facebook, DKT and organization in that order. Clicks on Google and organization
 * must emit their two effects, while only Google is logged as an analytics event. Switching to
 * StudyPlan must cut the list to two buttons.
 */
package com.belriria.student.feature.onboarding.third_party_login

import analytics2.AnalyticsEvent
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.AppModule
import app.di.LocaleStringFactory
import app.login.AuthButton
import app.login.LanguageLoginFactory
import app.onboarding.OnboardingRoot
import auth.ButtonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** O3: the login sheet lists the providers for where it was opened and hands the choice back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "en-rUS")
class ThirdPartyLoginViewModelTest {

    @Test
    fun theWelcomeSheetOffersEveryProviderAndHandsGoogleBack() = OnboardingRoot().use { r ->
        val vm = LanguageLoginFactory({ unstartedCrashReporter() }, { r.users }, { r.analytics },
            LocaleStringFactory(AppModule(), r.root.localeProvider)).get()
        val effects = mutableListOf<ThirdPartyLoginEffect>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { effects += it } }

        vm.setThirdPartyLoginType(ThirdPartyLoginType.Welcome)
        // The buttons arrive asynchronously, so the size is polled before the order is checked.
        runMainUntil { vm.authButtons.value.size == 4 }
        assertEquals(listOf(ButtonProvider.GOOGLE, ButtonProvider.FACEBOOK, ButtonProvider.DKT, ButtonProvider.ORGANIZATION),
            vm.authButtons.value.map { it.provider })

        vm.onAuthButtonClicked(AuthButton(ButtonProvider.GOOGLE))
        vm.onAuthButtonClicked(AuthButton(ButtonProvider.ORGANIZATION))
        runMainUntil { effects.size == 2 && r.events.isNotEmpty() }
        assertEquals(listOf(ThirdPartyLoginEffect.Google, ThirdPartyLoginEffect.OrganizationCode), effects)
        // The organization click emits an effect but logs no event: the event list holds only the
        // Google one.
        assertEquals(listOf<AnalyticsEvent>(AnalyticsEvent.LoginProvider("google")), r.events)

        // Saving a trial account from the study plan offers only the social accounts.
        vm.setThirdPartyLoginType(ThirdPartyLoginType.StudyPlan)
        runMainUntil { vm.authButtons.value.size == 2 }
    }
}
