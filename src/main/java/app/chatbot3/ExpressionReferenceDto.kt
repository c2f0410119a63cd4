/*
 * Gson-mapped reference to a related expression, given by id and label.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class ExpressionReferenceDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("label")
    val label: String,
)
