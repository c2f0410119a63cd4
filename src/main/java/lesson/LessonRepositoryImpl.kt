/*
 * Backs the lesson screens with one LessonApi call per request and converts each answer into app
 * models. Methods returning Flow are cold flows that make their call and emit once on each
 * collection, so collecting twice hits the API twice. Lesson content always goes through toLesson
 * with the learned language and the item factory. Progress and evaluation answers go through the
 * two private mappers at the end. The learned language comes from the argument or the cached user,
 * and the device language from the first value of the settings flow or the JVM locale.
 */
package lesson

import api.request.LessonEvaluationRequest
import api.request.LessonIdsRequest
import app.chatbot3.LessonContentDto
import app.chatbot3.LessonEvaluationResponse
import app.classroom.assignment.AssignmentLesson
import app.expression.mapping.ExpressionMapper
import app.lesson2.LessonProgress
import app.lesson2.LessonStatusDetails
import app.lesson2.toLesson
import app.sales.toSalesInfo
import app.settings.AppSettingsRepository
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.lesson.Lesson
import com.belriria.student.model.learning.lesson.SkillType
import data.progress.LessonProgressDto
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import lessonitem.LessonItemFactory
import time.DateTimeProvider
import user.repository.UserMapper
import user.repository.UserRepository
import api.LessonApi
import app.lesson4.LessonRepository

/**
 * Lessons come from LessonApi in the device's language and are mapped for the learned language;
 * progress and evaluations are read from the same API.
 */
class LessonRepositoryImpl(
    private val lessonApi: LessonApi,
    private val lessonItemFactory: LessonItemFactory,
    private val dateTimeProvider: DateTimeProvider,
    private val userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository
) : LessonRepository {

    // The device language: lesson texts (translations, instructions) come in it.
    private suspend fun deviceLanguageCode(): String =
        appSettingsRepository.getSystemLanguageFlow().first()?.code ?: Locale.getDefault().language

    /**
     * A null argument falls back to the cached user's target language. The !! throws if that user
     * has none, so every call path without an explicit language needs a user with a target
     * language set.
     */
    private suspend fun learnedLanguage(targetLanguage: TargetLanguage?): TargetLanguage =
        targetLanguage ?: userRepository.getCachedUser().targetLanguage!!

    override fun observeLesson(
        lessonId: Long?,
        lessonType: LessonType?,
        targetLanguage: TargetLanguage?,
        practiceLessonType: PracticeLessonsType?,
        lessonsUpdatedAt: Long?,
        startedForAssignment: Boolean,
    ): Flow<Lesson> = flow {
        val language = learnedLanguage(targetLanguage)
        // The placement test is requested by the learned language's backend code and ignores
        // lessonId. Every other lesson is requested by id, with texts in the device language, and
        // lessonsUpdatedAt (epoch millis) is sent as an ISO-8601 instant; for example, 0 becomes
        // 1970-01-01T00:00:00Z.
        val dto = if (lessonType == LessonType.PLACEMENT_TEST) {
            lessonApi.getPlacementTest(language.backendLanguageCode)
        } else {
            // Only the placement test comes without an id.
            lessonApi.getLesson(
                lessonId!!,
                deviceLanguageCode(),
                lessonsUpdatedAt?.let { Instant.ofEpochMilli(it).toString() },
                // Only a start from the classroom list is flagged; otherwise the parameter is left out.
                startedForAssignment.takeIf { it }
            )
        }
        // Exactly one Lesson is emitted, after the API call returns, and an exception from the
        // call reaches the collector.
        emit(dto.toLesson(language, lessonItemFactory))
    }

    // Only the classroom list opens lessons this way, so the start is flagged as from it.
    override suspend fun getLesson(lessonId: Long, languageCode: String): Lesson =
        lessonApi.getLesson(lessonId, languageCode, null, true)
            .toLesson(learnedLanguage(null), lessonItemFactory)

    /**
     * Each classroom lesson in the response becomes one AssignmentLesson, in the response's order,
     * and only the ids go into the request.
     */
    override suspend fun getAssignmentLessons(lessonIds: List<Long>, languageCode: String): List<AssignmentLesson> =
        lessonApi.getClassroomLessonsByIds(LessonIdsRequest(lessonIds)).lessons.map {
            AssignmentLesson(it.id, it.title, it.subTitle, it.availabilityStatus, it.type, it.chatbotCharacter, it.chatbotAvatarUrl)
        }

    /**
     * associate keys the map by lesson id, so if the response lists an id twice, the later entry
     * wins. Ids the server leaves out are absent from the map.
     */
    override suspend fun fetchLessonProgress(lessonIds: ArrayList<Long>): Map<Long, LessonProgress> =
        lessonApi.getLessonsByIds(LessonIdsRequest(lessonIds)).lessonsProgress.associate { it.id to it.toLessonProgress() }

    /**
     * Same request and mapping as fetchLessonProgress, but it runs on collection and emits once.
     */
    override fun getLessonsByIds(languageCode: String, lessonIds: List<Long>): Flow<Map<Long, LessonProgress>> = flow {
        emit(lessonApi.getLessonsByIds(LessonIdsRequest(lessonIds)).lessonsProgress.associate { it.id to it.toLessonProgress() })
    }

    // A placement test is evaluated on its own path; the answer has the same form.
    override fun evaluateLesson(request: LessonEvaluationRequest, lessonType: LessonType): Flow<LessonResultSummary> = flow {
        // Both endpoints take the same request and return the same response type, so one mapper
        // serves both.
        val response = if (lessonType == LessonType.PLACEMENT_TEST) {
            lessonApi.evaluatePlacementTest(request)
        } else {
            lessonApi.evaluateLesson(request)
        }
        emit(response.toLessonResultSummary())
    }

    override fun getLessonsByType(
        categoryId: Long?,
        type: LessonType?,
        language: TargetLanguage?,
        expressionListType: ExpressionListType?,
        lessonId: Long?,
        sentimentallyHard: Boolean
    ): Flow<Lesson> = flow {
        // Resolved once up front and used by every branch, so all expression tests and the
        // fallback lesson come in the device language.
        val deviceLanguage = deviceLanguageCode()
        // Expression tests are built by the server from the user's expressions of that kind.
        val dto: LessonContentDto = when (expressionListType) {
            ExpressionListType.Active -> lessonApi.getActiveExpressionTest(deviceLanguage)
            ExpressionListType.Passive -> lessonApi.getPassiveExpressionTest(deviceLanguage)
            ExpressionListType.Favourite -> lessonApi.getFavouriteExpressionTest(deviceLanguage)
            is ExpressionListType.Category -> lessonApi.getExpressionTestByCategory(expressionListType.category.id, deviceLanguage)
            // With no list type, a category id wins over lessonId. lessonId must then be non-null
            // or !! throws, and the lesson is fetched without an update time or an assignment
            // flag.
            null -> if (categoryId != null) {
                lessonApi.getExpressionTestByCategory(categoryId, deviceLanguage)
            } else {
                lessonApi.getLesson(lessonId!!, deviceLanguage, null, null)
            }
        }
        // A null language falls back to the cached user's target language through learnedLanguage.
        emit(dto.toLesson(learnedLanguage(language), lessonItemFactory))
    }

    /**
     * Resolves the device language first, then delegates to getAssignmentLessons inside the flow.
     */
    override fun getClassroomLessonsByIds(lessonIds: ArrayList<Long>): Flow<List<AssignmentLesson>> = flow {
        emit(getAssignmentLessons(lessonIds, deviceLanguageCode()))
    }

    /**
     * Field-by-field copy of a progress entry; status details are built only when present and stay
     * null otherwise.
     */
    private fun LessonProgressDto.toLessonProgress() = LessonProgress(
        lessonId = id,
        stars = stars,
        completionStatus = completionStatus,
        availability = availabilityStatus,
        chatbotCharacter = chatbotCharacter,
        chatbotAvatarUrl = chatbotAvatarUrl,
        subTitle = subTitle,
        statusDetails = statusDetails?.let { LessonStatusDetails(it.title, it.message) }
    )

    /**
     * Missing review and feedback flags become false, while missing lists, user and sales info
     * stay null rather than empty. The user goes through UserMapper twice: from the response to a
     * DTO, then from the DTO to the app model.
     */
    private fun LessonEvaluationResponse.toLessonResultSummary() = LessonResultSummary(
        previouslyReachedStars = previouslyReachedStars,
        actualReachedStars = actualReachedStars,
        correctAnswers = correctAnswers,
        totalAnswers = totalAnswers,
        solutionPercentage = solutionPercentage,
        collectedXP = collectedXP,
        skillTypes = skillTypes?.map { SkillType(it.key, it.name) },
        learnedExpressions = learnedExpressions?.map { ExpressionMapper.toExpression(it, false) },
        user = user?.let { UserMapper.toUser(UserMapper.toDtoFromResponse(it)) },
        recommendedLevel = recommendedLevel,
        recommendedLevelSubTitle = recommendedLevelSubTitle,
        recommendedLevelTitle = recommendedLevelTitle,
        showInAppReview = showInAppReview ?: false,
        showLessonFeedback = showLessonFeedback ?: false,
        isSuccessful = isSuccessful,
        hintText = hintText,
        salesInfo = salesInfo?.toSalesInfo()
    )
}
