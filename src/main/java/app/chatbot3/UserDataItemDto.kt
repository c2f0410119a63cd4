package app.chatbot3

import com.google.gson.annotations.SerializedName

/** One block of lesson content: html text, or a table (rows of cells) when table is set. */
data class UserDataItemDto(
    @SerializedName("html")
    val html: String?,
    @SerializedName("table")
    val table: List<List<String>>?,
)
