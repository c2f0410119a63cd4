/*
 * Uses up a one-second free allowance on LearningTimerImpl with a clock the test sets by hand. It
 * then opens lesson 104 in DrariRiaViewModelImpl and checks that clicking the vocabulary item
 * sends ShowPremiumUpsell and nothing else. The signed-in root talks to an ApiStandIn server;
 * tearDown closes it and clears the API url property.
 */
package drariria

import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.Clock
import app.core.time.LearningTimerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingslist.FaqItem

/** L17's licence gate: the vocabulary row offers Pro to a user who isn't pro once the free time is used up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrariRiaUpsellTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Clears the API url system property so it does not carry into later tests.
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theVocabularyRowOffersProWhenNoFreeLessonIsLeft() {
        val root = signedInRoot(api)
        // The clock reads this variable, so the timer's time moves only when the test assigns it.
        var now = 0L
        // One free second, used up.
        val timer = LearningTimerImpl(root.userApi.get(), root.userRepository.get(), object : Clock { override fun timeMillis() = now }, freeSeconds = 1L)
        runBlocking {
            // Starting at 0 ms and pausing at 2000 ms records two seconds, more than the one free
            // second.
            timer.start().first()
            now = 2_000L
            timer.pause().first()
        }
        val vm = DrariRiaViewModelImpl(
            unstartedCrashReporter(), root.userRepository.get(), root.settingsRepositoryFactory.get(),
            root.userSettingsRepository.get(), timer, root.settingsStore.get()
        )
        val actions = mutableListOf<DrariRiaAction>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { actions += it } }
        CoroutineScope(Dispatchers.Main).launch { vm.menuItems.collect {} }
        // The lesson is fetched blocking on the test thread and handed to the view model before
        // waiting.
        vm.setLesson(runBlocking { root.lessonRepository.get().getLesson(104, "en") })
        // The vocabulary item must be listed before it can be clicked.
        runMainUntil { FaqItem.Vocabulary in vm.menuItems.value }

        vm.onItemClicked(FaqItem.Vocabulary)
        runMainUntil { actions.isNotEmpty() }
        // Exactly one action, the upsell, and no other action.
        assertEquals(listOf<DrariRiaAction>(DrariRiaAction.ShowPremiumUpsell), actions)
    }
}
