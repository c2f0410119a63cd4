/*
 * Pairs a lesson's classroom-side string id with its numeric external lesson id.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class AssignmentLessonIdDto(
    @SerializedName("_id")
    val lessonIdInClassroom: String,
    @SerializedName("externalId")
    val externalLessonId: Long
)
