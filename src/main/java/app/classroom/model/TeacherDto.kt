/*
 * Gson-mapped teacher: a required name, plus an email and dkt info that may be absent.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class TeacherDto(
    @SerializedName("email")
    val email: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("dkt")
    val dktInfo: TeacherDktInfoDto?
)
