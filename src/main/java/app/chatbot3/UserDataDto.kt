package app.chatbot3

import com.google.gson.annotations.SerializedName

/** The lesson content's blocks; extra_items is the grammar helper. */
data class UserDataDto(
    @SerializedName("items")
    val items: List<UserDataItemDto>,
    @SerializedName("extra_items")
    val extraItems: List<UserDataItemDto>?,
)
