package app.chatbot3

import com.google.gson.annotations.SerializedName
import subscription.SalesInfoDto

/**
 * The server's result of a finished lesson run: stars, answers, XP, the skills and expressions
 * practised, the user as it stands afterwards, a level recommendation (placement test) and,
 * for a user who isn't pro, a sales offer.
 */
data class LessonEvaluationResponse(
    @SerializedName("previously_reached_stars")
    val previouslyReachedStars: Int?,
    @SerializedName("actual_reached_stars")
    val actualReachedStars: Int?,
    @SerializedName("correct_answers")
    val correctAnswers: Int?,
    @SerializedName("total_answers")
    val totalAnswers: Int?,
    @SerializedName("solution_percentage")
    val solutionPercentage: Int?,
    @SerializedName("collected_xp")
    val collectedXP: Int?,
    @SerializedName("skill_types")
    val skillTypes: List<SkillTypeDto>?,
    @SerializedName("learned_expressions")
    val learnedExpressions: List<ExpressionDto>?,
    @SerializedName("user")
    val user: AuthResultResponse?,
    @SerializedName("recommended_level")
    val recommendedLevel: Int?,
    @SerializedName("recommended_level_sub_title")
    val recommendedLevelSubTitle: String?,
    @SerializedName("recommended_level_title")
    val recommendedLevelTitle: String?,
    @SerializedName("show_in_app_review")
    val showInAppReview: Boolean?,
    @SerializedName("show_lesson_feedback")
    val showLessonFeedback: Boolean?,
    @SerializedName("is_successful")
    val isSuccessful: Boolean?,
    @SerializedName("hint_text")
    val hintText: String?,
    @SerializedName("sales_info")
    val salesInfo: SalesInfoDto?,
) {
    data class SkillTypeDto(
        @SerializedName("key")
        val key: String,
        @SerializedName("name")
        val name: String,
    )
}
