/*
 * Gson request body combining both language codes, user level and course mode in one update; only
 * the learned-language code may be null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(
    @SerializedName("learned_language_id")
    val targetLanguageCode: String?,
    @SerializedName("language_id")
    val sourceLanguageCode: String,
    @SerializedName("user_level")
    val userLevel: Int,
    @SerializedName("learned_language_course_mode")
    val languageCourseId: Int
)
