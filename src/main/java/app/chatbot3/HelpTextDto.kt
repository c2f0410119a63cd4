/*
 * Gson-mapped help text with a flag telling whether it is tappable.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class HelpTextDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("clickable")
    val isClickable: Boolean,
)
