/*
 * Gson wrapper whose lessons key holds the list of per-lesson progress entries.
 */
package data.progress

import com.google.gson.annotations.SerializedName

data class LessonsProgressDto(
    @SerializedName("lessons") val lessonsProgress: List<LessonProgressDto>,
)
