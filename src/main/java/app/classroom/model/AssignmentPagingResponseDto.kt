/*
 * One page of assignments read from the result key, with the total, limit and page counters.
 */
package app.classroom.model

import com.google.gson.annotations.SerializedName

data class AssignmentPagingResponseDto(
    @SerializedName("result")
    val assignments: List<AssignmentDto>,
    val total: Int,
    val limit: Int,
    val page: Int
)
