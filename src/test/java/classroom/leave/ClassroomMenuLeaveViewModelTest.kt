package classroom.leave

import android.app.Application
import api.ClassroomApi
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.settings.AppSettingsRepository
import classroom.ClassroomRepository
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.DateTimeProvider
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
        val german = TargetLanguage(LanguageRes.DE, emptyList(), true)
        val user = User(
            id = 7, token = "t-7",
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = true,
            isOrganizationMember = false, fullName = "Eve", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), targetLanguage = german
        )
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getCachedUser" -> user
                "observeCourses" -> flowOf(user)
                else -> null
            }
        }
        val repository = ClassroomRepository(
            answering<AppSettingsRepository> { name, _ -> if (name == "getLanguageFlow") flowOf(german) else null },
            Retrofit.Builder().baseUrl(standIn.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ClassroomApi::class.java),
            DateTimeProvider(),
            userRepository
        )
        runBlocking { repository.joinClassroom(user, "ABC123", "Eve", null).first() }

        val viewModel = ClassroomMenuLeaveViewModelImpl(unstartedCrashReporter(), userRepository, repository)
        val actions = mutableListOf<LeaveAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }
        viewModel.setClassId("class-1")
        viewModel.onYesButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(LeaveAction.Close, actions.single())
        assertTrue(standIn.calls().contains("DELETE /students/7/leave/class-1"))
        assertEquals(emptyList<Any>(), runBlocking { repository.getClassroomClassList() })
    }
}
