/*
 * One result the user achieved on an assignment lesson.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

/**
 * The lesson is named by the same id pair used in AssignmentDto.lessonIds, and the JSON key result
 * is read into solutionRatio.
 */
data class AssignmentLessonResultDto(
    @SerializedName("_id")
    val id: String,
    @SerializedName("solutionDate")
    val solutionDate: String,
    @SerializedName("lateSubmission")
    val lateSubmission: Boolean,
    @SerializedName("lesson")
    val lessonIds: AssignmentLessonIdDto,
    @SerializedName("result")
    val solutionRatio: Float
)
