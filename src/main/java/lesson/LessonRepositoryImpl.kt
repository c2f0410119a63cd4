package lesson

import Xd.l0_2
import api.request.LessonEvaluationRequest
import app.settings.AppSettingsRepository
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import animation.AnimationController
import time.DateTimeProvider
import user.repository.UserRepository
import api.LessonApi
import app.lesson4.LessonRepository

/**
 * Each method builds a call object that receives this repository and a trailing null, then hands
 * it to l0_2.
 */
class LessonRepositoryImpl(
    private val lessonApi: LessonApi,
    private val lessonItemFactory: AnimationController,
    private val dateTimeProvider: DateTimeProvider,
    private val userRepository: UserRepository,
    private val appSettingsRepository: AppSettingsRepository
) : LessonRepository {

    override fun getLessonsByIds(languageCode: String, lessonIds: List<Long>) = l0_2(
        LessonsByIdsCall(
            lessonIds,
            this,
            languageCode,
            null
        )
    )

    override fun evaluateLesson(request: LessonEvaluationRequest, lessonType: LessonType) = l0_2(
        EvaluateLessonCall(
            lessonType,
            this,
            request,
            null
        )
    )

    /**
     * The constructor's argument order differs from this signature: categoryId is passed after
     * expressionListType, so keep positions aligned when editing.
     */
    override fun getLessonsByType(
        categoryId: Long?,
        type: LessonType?,
        language: TargetLanguage?,
        expressionListType: ExpressionListType?,
        lessonId: Long?,
        sentimentallyHard: Boolean
    ) = l0_2(
        LessonsByTypeCall(
            this,
            type,
            language,
            expressionListType,
            categoryId,
            lessonId,
            sentimentallyHard,
            null
        )
    )

    /**
     * Takes an ArrayList rather than the List used by getLessonsByIds.
     */
    override fun getClassroomLessonsByIds(lessonIds: ArrayList<Long>) = l0_2(
        ClassroomLessonsByIdsCall(
            this,
            lessonIds,
            null
        )
    )
}
