package com.belriria.student.feature.classroom.class_list

import android.app.Application
import apistandin.ApiStandIn
import app.assignment.status.AssignmentStatus
import app.classroom.assignment.DktAssignment
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import classroom.germanLearner
import classroom.standInClassroomRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import time.DateTimeProvider
import user.repository.UserRepository

/**
 * CL1/CL2/CL5 against the classroom stand-in: the student joins the seeded class by its code (the
 * join sends the pro status), the class list shows it with its due assignments, and leaving empties
 * the list again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassroomClassListViewModelTest {
    private val standIn = ApiStandIn.start()

    @After
    fun stop() = standIn.close()

    @Test
    fun aJoinedClassIsListedWithItsDueAssignmentsUntilTheStudentLeaves() {
        val user = germanLearner(42, "Tom", isPro = false, isClassroomMember = false)
        // The fake UserRepository returns the user for getCachedUser and null for every other
        // call.
        val repository = standInClassroomRepository(standIn, answering<UserRepository> { name, _ -> if (name == "getCachedUser") user else null })

        val found = runBlocking { repository.getClassByCode("ABC123").first() }
        assertEquals("Anna Teacher", found.teacher.name)
        assertEquals("Tom Student", runBlocking { repository.joinClassroom(user, "ABC123", "Tom Student", null).first() }.fullName)
        // The user is not pro, so the join stores proStatus 0 for student 42 in class-1.
        assertEquals(0L, standIn.classroomStudent("class-1", 42).get("proStatus").asLong)

        val viewModel = ClassroomClassListViewModelImpl(unstartedCrashReporter(), answering { _, _ -> null }, repository, EventBus(), DateTimeProvider())
        // Subscribes to the list on the main dispatcher; this scope is never cancelled.
        CoroutineScope(Dispatchers.Main).launch { viewModel.classroomClassListItems.collect {} }
        // getOrNull avoids an index error while the list holds fewer than two rows.
        runMainUntil { viewModel.classroomClassListItems.value.getOrNull(1) is ClassroomListItem.ClassroomListItemClass }
        val row = viewModel.classroomClassListItems.value[1] as ClassroomListItem.ClassroomListItemClass
        // The AddClassroom row always precedes the class rows.
        assertEquals(ClassroomListItem.AddClassroom, viewModel.classroomClassListItems.value[0])
        assertEquals("English 7.B", row.className)
        assertEquals(AssignmentStatus.AssignmentsDue(2), row.assignmentStatus)

        // CL6: a DKT redirect's assignment and its class.
        val dkt = runBlocking { repository.observeDktAssignment(77).first() }
        assertEquals(DktAssignment("as-1", "class-1"), dkt)
        // The assignment's class id "class-1" resolves back to the code used for joining, ABC123.
        assertEquals("ABC123", runBlocking { repository.observeClassroomClass(dkt.classroomClassId, user.id).first() }.code)

        assertTrue(runBlocking { repository.leaveClassroom("class-1", user.id).first() }.deleted)
        assertEquals(emptyList<Any>(), runBlocking { repository.getClassroomClassList() })
        // The join endpoint carries the class code in its path.
        assertTrue(standIn.calls().contains("POST /students/ABC123/join"))
    }
}
