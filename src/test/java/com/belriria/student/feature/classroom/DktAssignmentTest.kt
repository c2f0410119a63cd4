/*
 * Checks that a cached DKT redirect, replayed after a successful login, starts one task stack of
 * dashboard, class and lesson, and finishes the current activity. The nested shadow replaces
 * TaskStackBuilder.startActivities, so each stack's intents are appended to a shared companion
 * list and nothing is really launched. The test polls that list until it fills. The order of steps
 * matters: the class is joined and the user cached before the redirect is cached and login success
 * is reported. Only then is the recorded stack read back and its intents' extras decoded.
 */
package com.belriria.student.feature.classroom

import android.app.TaskStackBuilder
import android.content.Intent
import app.classroom.presentation.ClassroomActivityArgs
import app.dashboard.DashboardActivityArgs
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.feature.onboarding.StartupAction
import kotlinx.coroutines.flow.first
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import app.billing.runMainUntil

/** CL6: a DKT assignment's link, once the login is through, opens its lesson above its class and the Classroom tab. */
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DktAssignmentTest.RecordingTaskStackBuilder::class])
class DktAssignmentTest : LauncherTestBase() {

    /** Robolectric records no activities started through startActivitiesAsUser (a task stack): this keeps each stack. */
    @Implements(TaskStackBuilder::class)
    class RecordingTaskStackBuilder {
        /**
         * Robolectric injects the TaskStackBuilder being shadowed, so its intents can be read.
         */
        @RealObject
        lateinit var builder: TaskStackBuilder

        @Implementation
        fun startActivities() {
            // Copies the intents into a new list, root first, so later changes to the builder
            // cannot alter a recorded stack.
            stacks += builder.intents.toList()
        }

        companion object {
            /**
             * Lives in the companion, so it is shared by every builder and every test in the run.
             */
            val stacks = mutableListOf<List<Intent>>()
        }
    }

    @Test
    fun theAssignmentsLessonOpensAboveItsClass() {
        loginReturningUser {
            // A student of the class that DKT assignment 77 belongs to.
            classroomRepository.get().joinClassroom(userRepository.get().getCachedUser(), "ABC123", "Kim Student", null).first()
        }
        launch()
        cacheUser { it.copy(isDktMember = true, isRegistered = true, userLevel = 1, targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true)) }

        viewModel.cacheDktRedirectAction(DeeplinkAction.DktRedirect(lessonId = 102L, dktAssignmentId = 77L))
        // The cached redirect is only acted on here, after login succeeds.
        viewModel.onLoginSuccess(false)
        // Runs the main looper until the shadow has recorded at least one stack.
        runMainUntil { RecordingTaskStackBuilder.stacks.isNotEmpty() }

        // single() fails if the redirect started more than one stack.
        val stack = RecordingTaskStackBuilder.stacks.single()
        // Order is bottom to top: the lesson sits above its class, which sits above the dashboard.
        assertEquals(listOf(DashboardActivity::class.java.name, ClassroomActivity::class.java.name, LessonActivity::class.java.name), stack.map { it.component!!.className })
        assertEquals(StartupAction.ShowClassroomTab, DashboardActivityArgs.fromBundle(stack[0].extras!!).startupAction)
        assertEquals("English 7.B", ClassroomActivityArgs.fromBundle(stack[1].extras!!).classroomClass.name)
        // The lesson is started for the assignment the DKT id names (v2/assignmentsByDktId).
        val lesson = LessonActivityArgs.fromBundle(stack[2].extras!!).lessonArguments
        assertEquals(102L to "as-1", lesson.lessonId to lesson.assignmentId)
        assertTrue(activity.isFinishing)
    }
}
