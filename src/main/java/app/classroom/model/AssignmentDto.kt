/*
 * Gson-mapped shape of one classroom assignment as the server sends it, with each JSON key bound
 * to its Kotlin name through @SerializedName.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

/**
 * Only myResults and classroomClassId are nullable, and only classroomClassId has a default of
 * null; lessons are referenced by id pairs rather than embedded.
 */
data class AssignmentDto(
    @SerializedName("_id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("isVoluntary")
    val isVoluntary: Boolean,

    @SerializedName("deadline")
    val deadline: String,

    @SerializedName("status")
    val status: Int,

    @SerializedName("lessons")
    val lessonIds: List<AssignmentLessonIdDto>,
    @SerializedName("myResults")
    val myResults: List<AssignmentLessonResultDto>?,

    @SerializedName("labelState")
    val labelState: AssignmentLabelStateDto,
    // Sent only by v2/assignmentsByDktId: the class the DKT assignment belongs to.
    @SerializedName("classId")
    val classroomClassId: String? = null
)
