/*
 * Gson request body sending a map of named boolean flags under the key option.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class UserSettingsRequest(
    @SerializedName("option")
    val settings: Map<String, Boolean>
)
