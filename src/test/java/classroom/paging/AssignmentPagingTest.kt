package classroom.paging

import android.app.Application
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.classroom.assignment.Assignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import classroom.germanLearner
import classroom.standInClassroomRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.repository.UserRepository

/** CL4's data path: the assignment pager reads a class's active assignments page by page from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssignmentPagingTest {
    private val standIn = ApiStandIn.start()

    @After
    fun stop() = standIn.close()

    @Test
    fun activeAssignmentsComePageByPageUntilTheLast() {
        val user = germanLearner(9, "Ida", isPro = true)
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getCachedUser" -> user
                "getLearningResults" -> flowOf(user)
                else -> null
            }
        }
        val repository = standInClassroomRepository(standIn, userRepository)
        runBlocking { repository.joinClassroom(user, "ABC123", "Ida", null).first() }
        // A Pro user's join says so.
        assertEquals(1L, standIn.classroomStudent("class-1", 9).get("proStatus").asLong)

        val pager = PagerImpl(AssignmentPagingSource(repository, userRepository))
        val pages = mutableListOf<List<Assignment>>()
        val scope = CoroutineScope(Dispatchers.Main)
        // The map's classId and assignmentType end up in the request path, as
        // /classes/class-1/assignments/active/N.
        pager.collectPagingItems(scope, mapOf("classId" to "class-1", "assignmentType" to "active")) { page ->
            scope.launch { page.collect { pages.add(it) } }
        }
        runMainUntil { pages.size == 1 && pager.pagingState.value == PagingState.IDLE }
        // Asks for the next page; the second page ends the list, and the state turns
        // LAST_PAGE_REACHED.
        pager.markLastItemReached()
        runMainUntil { pages.size == 2 && pager.pagingState.value == PagingState.LAST_PAGE_REACHED }

        assertEquals(listOf(listOf("Food words"), listOf("Travel words")), pages.map { page -> page.map { it.title } })
        // Page numbers in the path start at 0.
        assertEquals(
            listOf("GET /v2/students/9/classes/class-1/assignments/active/0", "GET /v2/students/9/classes/class-1/assignments/active/1"),
            standIn.calls().filter { it.contains("/assignments/") }
        )
    }
}
