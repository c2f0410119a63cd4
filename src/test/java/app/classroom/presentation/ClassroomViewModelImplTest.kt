/*
 * Drives ClassroomViewModelImpl with a class fetched by code "ABC123" from the signed-in root's
 * classroom repository. The first test checks that the menu shows, that the timer's visibility
 * follows the overlay for an unpaid student, and that a timer tap emits NavigateToShop. The second
 * test uses a UserRepository proxy returning an organisation member and checks that no menu shows.
 * The ExpressionsViewModel proxy answers every call with null, so answering throws AssertionError
 * for any call to it.
 */
package app.classroom.presentation

import android.app.Application
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.core.time.ExpressionsViewModel
import content.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import user.repository.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timer.TimerVisibility

/**
 * CL3: an open class shows its menu (no DKT class), the free-time timer follows the visible tab
 * for an unpaid student, and a tap on the timer leads to the shop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomViewModelImplTest {

    @Test
    fun theClassShowsItsMenuAndItsTimerLeadsToTheShop() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val users = root.userRepository.get()
        // first() takes the first class the repository emits for the code.
        val classroomClass = runBlocking { root.classroomRepository.get().getClassByCode("ABC123").first() }
        val viewModel = ClassroomViewModelImpl(unstartedCrashReporter(), users, answering<ExpressionsViewModel> { _, _ -> null })
        val actions = mutableListOf<ClassroomAction>()
        // Actions are recorded only while the main looper runs.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }

        viewModel.setArgument(classroomClass)
        // The menu turns on once the argument has been set and the user has been read.
        runMainUntil { viewModel.showMenu.value }
        assertEquals("English 7.B", viewModel.classroomClass.value?.name)

        // An open overlay shows the timer, and a closed one hides it.
        viewModel.setOverlayVisible(true)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.SHOW }
        viewModel.setOverlayVisible(false)
        runMainUntil { viewModel.timerVisibility.value == TimerVisibility.HIDE }

        viewModel.onTimerClicked()
        runMainUntil { actions.isNotEmpty() }
        // A timer tap emits exactly one action, NavigateToShop.
        assertEquals(listOf<ClassroomAction>(ClassroomAction.NavigateToShop), actions)
    }

    @Test
    fun organisationMembersGetNoClassMenu() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val classroomClass = runBlocking { root.classroomRepository.get().getClassByCode("ABC123").first() }
        // The cached user is copied with only isOrganizationMember changed.
        val member = runBlocking { root.userRepository.get().getCachedUser() }.copy(isOrganizationMember = true)
        var asked = false
        // getCachedUser answers with the member and records that it was asked. getLearningResults
        // answers with a flow of the member. Any other call throws.
        val users = answering<UserRepository> { name, _ -> if (name == "getCachedUser") member.also { asked = true } else if (name == "getLearningResults") flowOf(member) else null }
        val viewModel = ClassroomViewModelImpl(unstartedCrashReporter(), users, answering<ExpressionsViewModel> { _, _ -> null })

        viewModel.setArgument(classroomClass)
        // Waits until the view model has read the cached user.
        runMainUntil { asked }
        // One more idle runs the work queued after that read. Without it, a false showMenu could
        // simply mean it had not been updated yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.showMenu.value)
    }
}
