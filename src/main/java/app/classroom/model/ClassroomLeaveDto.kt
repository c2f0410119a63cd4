/*
 * Response to leaving a class, carrying the server's deleted flag.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class ClassroomLeaveDto(
    @SerializedName("deleted")
    val deleted: Boolean
)
