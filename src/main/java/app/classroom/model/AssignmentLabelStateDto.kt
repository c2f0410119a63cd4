/*
 * Label state of an assignment: an AssignmentState plus an optional date string.
 */
package app.classroom.model

import app.classroom.model.AssignmentState
import com.google.gson.annotations.SerializedName

data class AssignmentLabelStateDto(
    @SerializedName("state")
    val state: AssignmentState,
    @SerializedName("date")
    val date: String?
)
