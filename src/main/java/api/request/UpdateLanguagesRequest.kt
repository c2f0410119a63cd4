/*
 * Gson request body carrying two language codes and a course mode, with the language check skipped
 * unless false is passed.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class UpdateLanguagesRequest(
    @SerializedName("learned_language_id")
    val targetLanguageCode: String,
    @SerializedName("language_id")
    val sourceLanguageCode: String,
    @SerializedName("skip_language_check")
    val skipLanguageCheck: Boolean = true,
    @SerializedName("learned_language_course_mode")
    val languageCourseId: Int
)
