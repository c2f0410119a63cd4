/*
 * Counts of all and of unresolved assignments for a class.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class AssignmentsCountDto(
    @SerializedName("all")
    val all: Int,
    @SerializedName("unresolved")
    val unresolved: Int
)
