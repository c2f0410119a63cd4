package classroom.leave

import android.app.Application
import account.AccountRoot
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import classroom.germanLearner
import classroom.standInClassroomRepository
import com.belriria.student.network.error.ErrorModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository

/** CL5: confirming the leave sheet removes the student from the class on the stand-in and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomMenuLeaveViewModelTest {
    private val standIn = ApiStandIn.start()

    @After
    fun stop() = standIn.close()

    @Test
    fun yesLeavesTheClassAndCloses() {
        val user = germanLearner(7, "Eve", isPro = false)
        // The lambda picks each answer by method name; every other method returns null.
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getCachedUser" -> user
                "observeCourses" -> flowOf(user)
                else -> null
            }
        }
        val repository = standInClassroomRepository(standIn, userRepository)
        // Joins first, so the student is a member of class-1 to leave; first() waits for the
        // join's first emission.
        runBlocking { repository.joinClassroom(user, "ABC123", "Eve", null).first() }

        val viewModel = ClassroomMenuLeaveViewModelImpl(unstartedCrashReporter(), userRepository, repository)
        val actions = mutableListOf<LeaveAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        viewModel.setClassId("class-1")
        viewModel.onYesButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(LeaveAction.Close, actions.single())
        assertTrue(standIn.calls().contains("DELETE /students/7/leave/class-1"))
        // After the leave, the repository's class list is empty.
        assertEquals(emptyList<Any>(), runBlocking { repository.getClassroomClassList() })
    }

    @Test
    fun tryAgainAfterAFailedLeaveLeaves() = AccountRoot().use { app ->
        val user = germanLearner(7, "Eve", isPro = false)
        // The first leave fails: the user has no token to send.
        var current = user.copy(token = null)
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getCachedUser" -> current
                "observeCourses" -> flowOf(current)
                else -> null
            }
        }
        val repository = standInClassroomRepository(app.standIn, userRepository)
        runBlocking { repository.joinClassroom(user, "ABC123", "Eve", null).first() }

        val viewModel = ClassroomMenuLeaveViewModelImpl(app.root.crashReporter.get(), userRepository, repository)
        val actions = mutableListOf<LeaveAction>()
        val errors = mutableListOf<ErrorModel>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        // Collected on the immediate dispatcher, which starts the collector at once instead of
        // after a dispatch.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors.add(it) } }
        viewModel.setClassId("class-1")
        viewModel.onYesButtonClicked()
        runMainUntil { errors.isNotEmpty() }

        current = user
        // Retries with the token restored; the single error's click action leads to the same Close
        // as a first-time success.
        errors.single().clickAction!!()
        runMainUntil { actions.isNotEmpty() }
        assertEquals(LeaveAction.Close, actions.single())
    }
}
