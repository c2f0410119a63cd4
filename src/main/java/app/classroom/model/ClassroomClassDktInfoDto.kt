/*
 * DKT data of a class, holding the teacher id read from the tanarId key.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class ClassroomClassDktInfoDto(
    @SerializedName("tanarId")
    val teacherId: Long
)
