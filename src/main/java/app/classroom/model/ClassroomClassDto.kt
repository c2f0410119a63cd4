/*
 * Gson-mapped classroom class with its join code, teacher, learned language and optional
 * assignment counters.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

/**
 * openAssignments, assignmentsCount and dktInfo are nullable, so callers must handle a class that
 * lacks any of them.
 */
data class ClassroomClassDto(
    @SerializedName("_id")
    val id: String,
    @SerializedName("name")
    val name: String,

    @SerializedName("learnedLanguage")
    val learnedLanguage: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("teacher")
    val teacher: TeacherDto,

    @SerializedName("openAssignments")
    val openAssignments: Int?,

    @SerializedName("assignmentsCount")
    val assignmentsCount: AssignmentsCountDto?,

    @SerializedName("dkt")
    val dktInfo: ClassroomClassDktInfoDto?,
)
