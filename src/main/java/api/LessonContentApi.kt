/*
 * Retrofit service for level-based content: island progression for a learned language, paged
 * practice lessons, and thematics, chatbot topics and grammar lessons for an island level. The
 * level-keyed calls put the level in the path, so each level is its own URL.
 */
package api

import content.LessonListDto
import content.PracticeLessonPage
import levelcontent.LevelContentsDto
import progression.IslandProgression
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LessonContentApi {

    @GET("1/contents/islands/rex_islands_progression")
    suspend fun getIslandsProgression(
        @Query("learned_language_short_code") learnedLanguageCode: String
    ): IslandProgression

    /**
     * All four values are query parameters, so page 2 with last lesson level 3 adds
     * &page=2&last_lesson_level=3 to the address.
     */
    @GET("2/contents/practice_lessons")
    suspend fun getPracticeLessons(
        @Query("lesson_type") lessonType: String,
        @Query("key") key: String,
        @Query("page") page: Int,
        @Query("last_lesson_level") lasLessonLevel : Int,
    ): PracticeLessonPage

    @GET("1/contents/rex_thematics/level/{islandLevel}")
    suspend fun getThematicsByLevel(
        @Path("islandLevel") level: Int
    ): LevelContentsDto

    // Chatbot topics for a specific island level
    @GET("2/contents/chatbots/{island_level}")
    suspend fun getChatbots(
        @Path("island_level") level: Int
    ): LessonListDto

    // Grammar lessons for a specific island level
    @GET("2/contents/grammars/{island_level}")
    suspend fun getGrammars(
        @Path("island_level") level: Int
    ): LessonListDto
}
