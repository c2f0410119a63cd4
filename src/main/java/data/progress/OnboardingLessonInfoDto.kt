/*
 * Gson model carrying an optional lesson_id, left null when the key is absent.
 */
package data.progress

import com.google.gson.annotations.SerializedName

data class OnboardingLessonInfoDto(
    @SerializedName("lesson_id") val lessonId: Long? = null
)
