/*
 * Gson-mapped card pairing an optional expression and translation with a required audio AssetDto
 * and an optional image asset.
 */
package app.chatbot3

import com.google.gson.annotations.SerializedName

data class CardDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("expression")
    val expression: String?,
    @SerializedName("translated_expression")
    val translatedExpression: String?,
    @SerializedName("audio")
    val audio: AssetDto,
    @SerializedName("image")
    val image: AssetDto?,
)
