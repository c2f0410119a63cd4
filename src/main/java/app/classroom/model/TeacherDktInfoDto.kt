/*
 * Teacher's DKT data, holding the numeric instituteUserId from the server.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class TeacherDktInfoDto(
    @SerializedName("instituteUserId")
    val instituteUserId: Long
)
