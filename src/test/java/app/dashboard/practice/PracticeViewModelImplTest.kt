/*
 * Builds a PracticeViewModelImpl over a user repository whose calls are answered by method name.
 * It then checks how the timer visibility follows setLoading and which shop action refresh emits.
 * Each test gets its own view model from viewModel(), which also starts a collector on
 * timerVisibility. The tests then drive setLoading or refresh and read timerVisibility.value or
 * the first emitted action.
 */
package app.dashboard.practice

import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import classroom.germanLearner
import com.belriria.student.model.core.Course
import com.belriria.student.model.core.CourseRes
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timer.TimerVisibility
import user.repository.UserRepository

/** P1: the Practice tab's timer follows the visible page for unpaid users and leads to the shop. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PracticeViewModelImplTest {

    private fun viewModel(isPro: Boolean, kidsCourse: Boolean = false): PracticeViewModelImpl {
        val learner = germanLearner(7, "Ann", isPro)
        // For kidsCourse the learner is copied with an English target language whose course is
        // EN_KIDS; otherwise the learner from germanLearner is used unchanged.
        val user = if (kidsCourse) learner.copy(targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true, Course(CourseRes.EN_KIDS))) else learner
        // A call named getLearningResults gets a one-value flow of the user, getCachedUser gets
        // the user itself, and any other call gets null.
        val users = answering<UserRepository> { name, _ ->
            when (name) {
                "getLearningResults" -> flowOf(user)
                "getCachedUser" -> user
                else -> null
            }
        }
        // The launched empty collect keeps one subscriber on timerVisibility on the main
        // dispatcher for as long as the coroutine runs; the tests themselves only read .value.
        return PracticeViewModelImpl(unstartedCrashReporter(), users, answering<ExpressionsViewModel> { _, _ -> null })
            .also { vm -> CoroutineScope(Dispatchers.Main).launch { vm.timerVisibility.collect {} } }
    }

    @Test
    fun theTimerShowsWhileThePageAllowsItAndATapOpensTheShop() {
        val viewModel = viewModel(isPro = false)
        viewModel.setLoading(true)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.SHOW }
        viewModel.setLoading(false)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.HIDE }

        viewModel.refresh()
        assertEquals(PracticeAction.NavigateToShop, runBlocking { viewModel.actions.first() })
    }

    @Test
    fun proUsersNeverSeeTheTimer() {
        val viewModel = viewModel(isPro = true)
        viewModel.setLoading(true)
        // Waiting for any state other than UNINITIALIZED and then asserting HIDE makes a SHOW fail
        // the assertion rather than leave the wait unmet.
        runMainUntil { viewModel.timerVisibility.value != TimerVisibility.UNINITIALIZED }
        assertEquals(TimerVisibility.HIDE, viewModel.timerVisibility.value)
    }

    @Test
    fun kidsPassTheParentGateBeforeTheShop() {
        val viewModel = viewModel(isPro = false, kidsCourse = true)
        viewModel.refresh()
        assertEquals(PracticeAction.ShowBravoFenForShop, runBlocking { viewModel.actions.first() })
    }
}
