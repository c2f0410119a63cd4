/*
 * Gson request body with first and last name, each optional and null by default.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class UpdateNameRequest(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null
)
