/*
 * Gson model of an API error body; every field has a default, so absent JSON keys leave empty
 * strings, zero or null.
 */
package dialog

import com.google.gson.annotations.SerializedName

data class ClassroomApiErrorDto(

    @SerializedName(value = "name")
    var name: String = "",

    @SerializedName(value = "message")
    var message: String = "",

    @SerializedName(value = "code")
    var code: Int = 0,

    @SerializedName(value = "type")
    var type: String? = null
)
