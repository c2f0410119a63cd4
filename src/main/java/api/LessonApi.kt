/*
 * Retrofit service for lessons and tests: fetching a lesson, the placement test or an expression
 * test, sending results for evaluation, and loading lessons in bulk by id. Lessons and every kind
 * of test come back as the same LessonContentDto. Lesson and placement-test evaluation share the
 * same request and response types.
 */
package api

import api.request.LessonEvaluationRequest
import api.request.LessonIdsRequest
import app.chatbot3.LessonContentDto
import app.chatbot3.LessonEvaluationResponse
import app.classroom.model.AssignmentLessonsDto
import data.progress.LessonsProgressDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LessonApi {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null. So a null
     * lessonsUpdatedAt or startedForAssignment sends no latest_content_updated_at or
     * started_from_classroom_list at all.
     */
    @GET("2/contents/lesson/{id}")
    suspend fun getLesson(
        @Path("id") lessonId: Long,
        @Query("device_language") systemLanguageCode: String,
        @Query("latest_content_updated_at") lessonsUpdatedAt: String?,
        @Query("started_from_classroom_list") startedForAssignment: Boolean?
    ): LessonContentDto

    /**
     * This takes the same body and returns the same type as evaluatePlacementTest; only the
     * endpoint differs.
     */
    @POST("2/evaluate/rex_lesson")
    suspend fun evaluateLesson(
        @Body request: LessonEvaluationRequest
    ): LessonEvaluationResponse

    @GET("2/contents/placement_test")
    suspend fun getPlacementTest(
        @Query("learned_language_short_code") languageCode: String,
    ): LessonContentDto

    @POST("2/evaluate/rex_placement_test")
    suspend fun evaluatePlacementTest(
        @Body lessonEvaluationRequest: LessonEvaluationRequest
    ): LessonEvaluationResponse

    /**
     * The expression tests follow the list endpoints of ExpressionApi (active, passive, favourite
     * and by category), each also sending the device language.
     */
    @GET("2/contents/expression_test/all/active")
    suspend fun getActiveExpressionTest(@Query("device_language") systemLanguageCode: String): LessonContentDto

    @GET("2/contents/expression_test/all/passive")
    suspend fun getPassiveExpressionTest(@Query("device_language") systemLanguageCode: String): LessonContentDto

    @GET("2/contents/expression_test/favourite/any")
    suspend fun getFavouriteExpressionTest(@Query("device_language") systemLanguageCode: String): LessonContentDto

    @GET("2/contents/expression_test/all/any/{categoryId}")
    suspend fun getExpressionTestByCategory(
        @Path("categoryId") categoryId: Long,
        @Query("device_language") systemLanguageCode: String
    ): LessonContentDto

    /**
     * This call and getClassroomLessonsByIds send the same id-list body but return different
     * types: lesson progress here, and assignment lessons for the classroom variant.
     */
    @POST("1/contents/rex_lessons_by_lesson_ids")
    suspend fun getLessonsByIds( @Body request: LessonIdsRequest): LessonsProgressDto


    @POST("1/contents/rex_classroom_lessons_by_lesson_ids")
    suspend fun getClassroomLessonsByIds(
        @Body request: LessonIdsRequest
    ): AssignmentLessonsDto

}
