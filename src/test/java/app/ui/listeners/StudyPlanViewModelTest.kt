package app.ui.listeners

import analytics2.AnalyticsEvent
import app.billing.runMainUntil
import app.onboarding.OnboardingRoot
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/** O8: the study plan's start button and the placement test's answer, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StudyPlanViewModelTest {

    @Test
    fun aTrialLearnerIsOfferedProFirstAndThePlacementTestLevelIsSaved() = OnboardingRoot().use { r ->
        // A trial user, logged in with the stand-in.
        runBlocking {
            r.users.updateProfile(false, null, null, AuthenticationProvider.TRIAL, "", "", true, true, false, false, null, null, null).first()
        }
        val vm = SubscriptionViewModelFactory(r.root.crashReporter, Provider { r.users }, r.root.purchaseManager, Provider { r.analytics },
            r.root.resourceProvider, r.root.eventBus, Provider { r.vibrator }).get() as StudyPlanViewModelImpl
        val events = mutableListOf<StudyPlanEvent>()
        CoroutineScope(Dispatchers.Main).launch { vm.actions.collect { events += it } }
        vm.setLessonType(LessonType.PLACEMENT_TEST)

        // The stand-in has an onboarding offer: an unpaid learner sees it before the placement test.
        vm.onStartStudyButtonClicked()
        runMainUntil { events.isNotEmpty() }
        assertEquals(StudyPlanEvent.Shop, events.single())
        assertEquals(false, vm.observeIsLoading().value)

        // The test recommends level 3: it is the learner's on the server, then the app goes on.
        vm.onPlacementTestLevelResult(3)
        runMainUntil { events.size == 2 }
        assertEquals(StudyPlanEvent.NavigateToMain, events[1])
        assertEquals(3, runBlocking { r.users.getCachedUser() }.currentLevel)
        assertTrue(r.events.contains(AnalyticsEvent.LevelSelected(3)))
    }
}
