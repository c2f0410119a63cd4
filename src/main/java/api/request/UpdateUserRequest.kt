package api.request

import u6.c_2

/**
 * Unlike sourceLanguageCode, targetLanguageCode may be null, and no field has a default.
 */
data class UpdateUserRequest(
    @c_2("learned_language_id")
    val targetLanguageCode: String?,
    @c_2("language_id")
    val sourceLanguageCode: String,
    @c_2("user_level")
    val userLevel: Int,
    @c_2("learned_language_course_mode")
    val languageCourseId: Int
)
