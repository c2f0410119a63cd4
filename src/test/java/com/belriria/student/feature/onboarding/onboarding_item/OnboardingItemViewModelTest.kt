package com.belriria.student.feature.onboarding.onboarding_item

import analytics2.AnalyticsEvent
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.onboarding.OnboardingRoot
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import onboarding.LanguageLevel
import onboarding.LevelItem
import onboarding.NoLevelItem
import onboarding.OnboardingCtaLesson
import onboarding.SelectableItem
import onboarding.TargetLanguageStepItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.ResourceProvider

/** O7: the questionnaire's pages store the choices with the user and send them to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingItemViewModelTest {

    private fun viewModel(r: OnboardingRoot) = OnboardingItemViewModelImpl(
        unstartedCrashReporter(), r.users, r.root.settingsRepositoryFactory.get(),
        ResourceProvider(r.root.applicationProvider.get()), r.analytics, { "hu" }, r.vibrator
    )

    /**
     * The returned list grows as the collector appends each action the page emits; it is started
     * before setStep so the list sees what the page sends afterwards.
     */
    private fun actionsOf(vm: OnboardingItemViewModelImpl) = mutableListOf<OnboardingItemAction>().also { list ->
        CoroutineScope(Dispatchers.Main).launch { vm.actionEvents.collect { list += it } }
    }

    @Test
    fun germanFromHungarianAtLevelTwoReachesTheServer() = OnboardingRoot().use { r ->
        // A trial user, logged in with the stand-in.
        runBlocking {
            // first() blocks until the update's flow emits once, so the profile is in place before
            // the first page is built.
            r.users.updateProfile(false, null, null, AuthenticationProvider.TRIAL, "", "", true, true, false, false, null, null, null).first()
        }

        val targetPage = viewModel(r)
        val targetActions = actionsOf(targetPage)
        // A do-nothing collector keeps items subscribed while runMainUntil polls items.value.
        CoroutineScope(Dispatchers.Main).launch { targetPage.items.collect {} }
        targetPage.setStep(OnboardingItemStep.TargetLanguageStep)
        runMainUntil { targetPage.items.value.isNotEmpty() }
        val rows = targetPage.items.value
        assertEquals(TargetLanguageStepItem, rows.first())
        assertEquals(OnboardingCtaLesson, rows.last())
        // Only a row whose language is a TargetLanguage with parent DE is picked; first throws if
        // the list has none.
        val german = rows.filterIsInstance<SelectableItem>().first { (it.language as TargetLanguage).parentLanguageRes == LanguageRes.DE }
        targetPage.onItemClicked(german)
        targetPage.onContinueButtonClicked()
        runMainUntil { targetActions.any { it is OnboardingItemAction.OnboardingFinished } }
        // On the target step the last action is OnboardingFinished, and its language is passed to
        // the next two steps.
        val target = (targetActions.last() as OnboardingItemAction.OnboardingFinished).targetLanguage
        assertEquals(LanguageRes.DE, target.parentLanguageRes)

        val sourcePage = viewModel(r)
        val sourceActions = actionsOf(sourcePage)
        CoroutineScope(Dispatchers.Main).launch { sourcePage.items.collect {} }
        sourcePage.setStep(OnboardingItemStep.SourceLanguageStep(target))
        // Waiting for more than one row means at least one row beyond the first is present before
        // a Hungarian row is looked up.
        runMainUntil { sourcePage.items.value.size > 1 }
        sourcePage.onItemClicked(sourcePage.items.value.filterIsInstance<SelectableItem>().first { (it.language as SourceLanguage).languageRes == LanguageRes.HU })
        sourcePage.onContinueButtonClicked()
        // Unlike the other two pages, the source step ends with ProceedToLevel.
        runMainUntil { sourceActions.any { it is OnboardingItemAction.ProceedToLevel } }

        val levelPage = viewModel(r)
        val levelActions = actionsOf(levelPage)
        CoroutineScope(Dispatchers.Main).launch { levelPage.items.collect {} }
        levelPage.setStep(OnboardingItemStep.LanguageLevelStep(target))
        runMainUntil { levelPage.items.value.size > 1 }
        // German offers "don't know" and four levels.
        assertTrue(levelPage.items.value[1] is NoLevelItem)
        // For German, row 1 is the "don't know" item, followed by exactly four LevelItem rows.
        assertEquals(4, levelPage.items.value.count { it is LevelItem })
        levelPage.onItemClicked(levelPage.items.value.filterIsInstance<LevelItem>().first { it.levelValue == LanguageLevel.LEVEL_2 })
        levelPage.onContinueButtonClicked()
        runMainUntil { levelActions.any { it is OnboardingItemAction.OnboardingFinished } }

        val server = r.standIn.users().single()
        assertEquals("de", server.get("target_language").asString)
        assertEquals("hu", server.get("source_language").asString)
        assertEquals(2, server.get("user_level").asInt)
        // Picking LEVEL_2 is expected to be reported as LevelSelected(2), matching user_level 2 on
        // the server.
        assertTrue(r.events.contains(AnalyticsEvent.LevelSelected(2)))
    }
}
