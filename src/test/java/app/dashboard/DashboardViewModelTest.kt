package app.dashboard

import apistandin.ApiStandIn
import classroom.standInClassroomRepository
import content.signedInRoot
import eventbus.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.bottomnav.BottomNavMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import user.repository.UserMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardViewModelTest {

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // The clock moves on too: the tab switch waits 200 ms after the menu change.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aClassroomMemberGetsTheClassroomTabWithItsOpenAssignmentsAsBadge() {
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            val userRepository = root.userRepository.get()
            val user = runBlocking { userRepository.getCachedUser() }
            val classroom = standInClassroomRepository(standIn, userRepository)
            runBlocking {
                classroom.joinClassroom(user, "ABC123", "Ann Smith", null).first()
                // The main server marks a member after the join; the stored user follows it.
                root.userDao.get().upsert(UserMapper.toDto(user.copy(isClassroomMember = true)).copy(clientId = 100L))
            }
            // The root's parts, over the stand-in's classroom service as the classroom tests reach it.
            val viewModel = DashboardViewModelImpl(
                root.crashReporter.get(), userRepository, classroom, root.eventBus.get(), root.flavor.get(), root.vibrator.get()
            )
            val events = mutableListOf<DashboardNavEvent>()
            val scope = CoroutineScope(Dispatchers.Main)
            viewModel.actions.onEach { events += it }.launchIn(scope)

            waitFor { viewModel.observeClassroomTabEnabled().value }
            viewModel.updateBottomNavigationViewBadges()
            // The seeded class has two open assignments.
            waitFor { viewModel.observeBadgeCount().value == 2 }

            // A request for the classroom tab made while the tab is not shown yet is acted on
            // once the menu with the tab is up.
            scope.launch { root.eventBus.get().emit(ViewEvent.OpenClassroomTab) }
            ShadowLooper.idleMainLooper()
            viewModel.setBottomNavMode(BottomNavMode.WITH_CLASSROOM)
            waitFor { DashboardNavEvent.NavigateToClassroomTab in events }
            assertEquals(2, viewModel.observeBadgeCount().value)
            scope.cancel()
        }
    }
}
