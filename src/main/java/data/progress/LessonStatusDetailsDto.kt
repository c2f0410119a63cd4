/*
 * Gson model for the title and message under a lesson's status_details key.
 */
package data.progress

import com.google.gson.annotations.SerializedName

data class LessonStatusDetailsDto(
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
)
