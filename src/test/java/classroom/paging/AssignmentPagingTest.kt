package classroom.paging

import android.app.Application
import api.ClassroomApi
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import app.classroom.assignment.Assignment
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import time.DateTimeProvider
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
        val german = TargetLanguage(LanguageRes.DE, emptyList(), true)
        val user = User(
            id = 9, token = "t-9",
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = true,
            isOrganizationMember = false, fullName = "Ida", isPro = true, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = true), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), targetLanguage = german
        )
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getCachedUser" -> user
                "getLearningResults" -> flowOf(user)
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
        runBlocking { repository.joinClassroom(user, "ABC123", "Ida", null).first() }
        // A Pro user's join says so.
        assertEquals(1L, standIn.classroomStudent("class-1", 9).get("proStatus").asLong)

        val pager = PagerImpl(AssignmentPagingSource(repository, userRepository))
        val pages = mutableListOf<List<Assignment>>()
        val scope = CoroutineScope(Dispatchers.Main)
        pager.collectPagingItems(scope, mapOf("classId" to "class-1", "assignmentType" to "active")) { page ->
            scope.launch { page.collect { pages.add(it) } }
        }
        runMainUntil { pages.size == 1 && pager.pagingState.value == PagingState.IDLE }
        pager.markLastItemReached()
        runMainUntil { pages.size == 2 && pager.pagingState.value == PagingState.LAST_PAGE_REACHED }

        assertEquals(listOf(listOf("Food words"), listOf("Travel words")), pages.map { page -> page.map { it.title } })
        assertEquals(
            listOf("GET /v2/students/9/classes/class-1/assignments/active/0", "GET /v2/students/9/classes/class-1/assignments/active/1"),
            standIn.calls().filter { it.contains("/assignments/") }
        )
    }
}
