package com.belriria.student.feature.classroom

import android.app.TaskStackBuilder
import android.content.Intent
import apistandin.ApiStandIn
import app.classroom.presentation.ClassroomActivityArgs
import app.dashboard.DashboardActivityArgs
import app.di.subcomponents.AppComponent
import app.lesson4.LessonActivityArgs
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import app.billing.runMainUntil

/** CL6: a DKT assignment's link, once the login is through, opens its lesson above its class and the Classroom tab. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DktAssignmentTest.RecordingTaskStackBuilder::class])
class DktAssignmentTest {

    /** Robolectric records no activities started through startActivitiesAsUser (a task stack): this keeps each stack. */
    @Implements(TaskStackBuilder::class)
    class RecordingTaskStackBuilder {
        @RealObject
        lateinit var builder: TaskStackBuilder

        @Implementation
        fun startActivities() {
            stacks += builder.intents.toList()
        }

        companion object {
            val stacks = mutableListOf<List<Intent>>()
        }
    }

    companion object {
        private lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn.start()
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = api.close()
    }

    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    @Test
    fun theAssignmentsLessonOpensAboveItsClass() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val root: AppComponent = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "applicationInjector")
        val users = root.userRepository.get()
        // An earlier launch stored the system language (the API's Accept-Languages header).
        runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
        var joined = false
        CoroutineScope(Dispatchers.Main).launch {
            users.cacheUser(User.defaultUser())
            root.authenticator.get().loginWithTrial().first()
            // A student of the class that DKT assignment 77 belongs to.
            root.classroomRepository.get().joinClassroom(users.getCachedUser(), "ABC123", "Kim Student", null).first()
            joined = true
        }
        runMainUntil { joined }
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        var ready = false
        CoroutineScope(Dispatchers.Main).launch {
            users.cacheUser(users.getCachedUser().copy(isDktMember = true, isRegistered = true, userLevel = 1, targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true)))
            ready = true
        }
        runMainUntil { ready }

        viewModel.cacheDktRedirectAction(DeeplinkAction.DktRedirect(lessonId = 102L, dktAssignmentId = 77L))
        viewModel.onLoginSuccess(false)
        runMainUntil { RecordingTaskStackBuilder.stacks.isNotEmpty() }

        val stack = RecordingTaskStackBuilder.stacks.single()
        assertEquals(listOf(DashboardActivity::class.java.name, ClassroomActivity::class.java.name, LessonActivity::class.java.name), stack.map { it.component!!.className })
        assertEquals(StartupAction.ShowClassroomTab, DashboardActivityArgs.fromBundle(stack[0].extras!!).startupAction)
        assertEquals("English 7.B", ClassroomActivityArgs.fromBundle(stack[1].extras!!).classroomClass.name)
        // The lesson is started for the assignment the DKT id names (v2/assignmentsByDktId).
        val lesson = LessonActivityArgs.fromBundle(stack[2].extras!!).lessonArguments
        assertEquals(102L to "as-1", lesson.lessonId to lesson.assignmentId)
        assertTrue(activity.isFinishing)
    }
}
