package api.request

import u6.c_2

/**
 * skipLanguageCheck defaults to true, so it is sent as true unless a caller passes false.
 */
data class UpdateLanguagesRequest(
    @c_2("learned_language_id")
    val targetLanguageCode: String,
    @c_2("language_id")
    val sourceLanguageCode: String,
    @c_2("skip_language_check")
    val skipLanguageCheck: Boolean = true,
    @c_2("learned_language_course_mode")
    val languageCourseId: Int
)
