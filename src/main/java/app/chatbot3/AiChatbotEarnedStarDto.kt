/*
 * Gson-mapped earned-star award: a star value, a title, and an optional subtitle from the
 * sub_title key.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class AiChatbotEarnedStarDto(
    @SerializedName("star")
    val star: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val description: String?,
)
