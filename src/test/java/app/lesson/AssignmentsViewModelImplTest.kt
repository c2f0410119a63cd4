/*
 * Checks AssignmentsViewModelImpl against an ApiStandIn server after the signed-in user joins a
 * classroom with code ABC123. The view model pages assignments through PagerImpl over
 * AssignmentPagingSource, shows each one as a header followed by its lesson, and turns clicks into
 * sales or open-lesson actions. The first test loads two pages and checks titles, tags, locks and
 * where each click leads. The second shows that reset alone emits no Reset, while a classroom
 * event on the event bus does, after which the list is loaded again from its first page.
 */
package app.lesson

import android.app.Application
import apistandin.ApiStandIn
import app.assignment.status.AssignmentStatus
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.classroom.assignment.AssignmentItem
import app.core.time.ExpressionsViewModel
import classroom.paging.AssignmentPagingSource
import classroom.paging.PagerImpl
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.classroom.AssignmentsType
import content.signedInRoot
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
import time.DateTimeProvider

/**
 * CL4: a joined class's active assignments come page by page with their lessons; a locked lesson
 * leads to the sales screen, an open one is loaded and opened for its assignment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssignmentsViewModelImplTest {

    @Test
    fun theActiveAssignmentsPageInWithTheirLessons() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val users = root.userRepository.get()
        val classrooms = root.classroomRepository.get()
        // The user joins the class before the view model is built; without that the assignment
        // list would not hold the class's assignments.
        runBlocking { users.getCachedUser().let { classrooms.joinClassroom(it, "ABC123", it.fullName, null).first() } }
        val viewModel = AssignmentsViewModelImpl(
            unstartedCrashReporter(), users, root.lessonRepository.get(), DateTimeProvider(),
            answering<ExpressionsViewModel> { _, _ -> null }, root.eventBus.get(), root.settingsStore.get(),
            PagerImpl(AssignmentPagingSource(classrooms, users)),
        )
        val actions = mutableListOf<LessonAction>()
        // Actions and items are collected for the whole test; the waits below read the items'
        // current value.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.assignmentItems.collect {} }

        // Only ACTIVE assignments of class-1 are listed, with lesson texts in "en".
        viewModel.initialize(AssignmentsType.ACTIVE, "class-1", "en")
        // Waiting for a finished lesson item means the first page has arrived.
        runMainUntil { viewModel.assignmentItems.value.any { it is AssignmentItem.AssignmentLessonItem && !it.isLoading } }
        // Reporting the last item as reached makes the pager fetch the next page, which is
        // complete once two headers are present.
        viewModel.markLastItemReached()
        runMainUntil { viewModel.assignmentItems.value.count { it is AssignmentItem.HeaderItem } == 2 }

        val headers = viewModel.assignmentItems.value.filterIsInstance<AssignmentItem.HeaderItem>()
        // Page one holds Food words and page two Travel words; their headers keep that order.
        assertEquals(listOf("Food words", "Travel words"), headers.map { it.title })
        assertEquals(listOf(AssignmentStatus.Obligatory, AssignmentStatus.Voluntary), headers.map { it.typeTag })
        // The obligatory assignment shows a deadline, and the voluntary one is already solved.
        assertTrue(headers[0].statusTag is AssignmentStatus.Deadline)
        assertEquals(AssignmentStatus.Solved, headers[1].statusTag)
        val lessons = viewModel.assignmentItems.value.filterIsInstance<AssignmentItem.AssignmentLessonItem>()
        assertEquals(listOf("At the café", "Small talk"), lessons.map { it.title })
        // The first lesson is open and the second is locked.
        assertEquals(listOf(false, true), lessons.map { it.isLocked })

        // Clicking the locked lesson leads to sales for locked content.
        viewModel.onItemClicked(lessons[1])
        runMainUntil { actions.any { it is LessonAction.ShowSales } }
        assertEquals(LessonAction.ShowSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), actions.first { it is LessonAction.ShowSales })
        // Clicking the open lesson loads it (id 102) and opens it together with its assignment id,
        // as-1.
        viewModel.onItemClicked(lessons[0])
        runMainUntil { actions.any { it is LessonAction.OpenLesson } }
        val open = actions.filterIsInstance<LessonAction.OpenLesson>().single()
        assertEquals(102L, open.lesson.id)
        assertEquals("as-1", open.assignmentId)
    }

    @Test
    fun theListStartsOverOnlyAfterAClassroomEvent() = ApiStandIn.start().use { standIn ->
        val root = standIn.signedInRoot()
        val users = root.userRepository.get()
        val classrooms = root.classroomRepository.get()
        // The join and the build are the same as in the first test.
        runBlocking { users.getCachedUser().let { classrooms.joinClassroom(it, "ABC123", it.fullName, null).first() } }
        val eventBus = root.eventBus.get()
        val viewModel = AssignmentsViewModelImpl(
            unstartedCrashReporter(), users, root.lessonRepository.get(), DateTimeProvider(),
            answering<ExpressionsViewModel> { _, _ -> null }, eventBus, root.settingsStore.get(),
            PagerImpl(AssignmentPagingSource(classrooms, users)),
        )
        val actions = mutableListOf<LessonAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions += it } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.assignmentItems.collect {} }
        viewModel.initialize(AssignmentsType.ACTIVE, "class-1", "en")
        runMainUntil { viewModel.assignmentItems.value.any { it is AssignmentItem.AssignmentLessonItem && !it.isLoading } }

        // A screen start alone does not reload.
        viewModel.reset()
        // reset on its own emits no Reset action.
        assertEquals(false, LessonAction.Reset in actions)
        runBlocking { eventBus.emit(eventbus.ViewEvent.ClassroomEventWrapper(1)) }
        // The classroom event on the bus is what starts the list over.
        runMainUntil { LessonAction.Reset in actions }
        runMainUntil { viewModel.assignmentItems.value.any { it is AssignmentItem.AssignmentLessonItem && !it.isLoading } }
        // After the restart only the first page is loaded again, so Food words is the only header.
        assertEquals(listOf("Food words"), viewModel.assignmentItems.value.filterIsInstance<AssignmentItem.HeaderItem>().map { it.title })
    }
}
