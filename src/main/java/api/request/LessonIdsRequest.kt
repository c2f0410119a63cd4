/*
 * Gson request body carrying lesson ids as one JSON array, lesson_ids.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class LessonIdsRequest(
    @SerializedName("lesson_ids")
    val lessonIds: List<Long>,
)
