/*
 * Request body for joining a classroom, serialised by Gson. SerializedName maps Kotlin names to
 * other JSON keys, such as userId to externalId and accessToken to token. Only email has a
 * default.
 */
package classroom

import com.google.gson.annotations.SerializedName

data class ClassroomJoinRequest(
    @SerializedName("externalId")
    val userId: Long,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("proStatus")
    val proStatus: Long,
    @SerializedName("token")
    val accessToken: String,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("xp")
    val xp: Int?,
    @SerializedName("profileImageUrl")
    val profileImageUrl: String?,
    @SerializedName("lastActivity")
    val lastActivity: String,
    @SerializedName("invitationToken")
    val invitationToken: String?,
    @SerializedName("provider")
    val provider: String
)
