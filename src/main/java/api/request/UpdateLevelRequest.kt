/*
 * Gson request body holding a single integer, serialized as user_level.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class UpdateLevelRequest(
    @SerializedName("user_level")
    val userLevel: Int
)
