package subscription

import com.google.gson.annotations.SerializedName

/**
 * The sales offer of one position (sales_position endpoint, and inside notifications).
 */
data class SalesInfoDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("user_has_trial")
    val userHasTrial: Boolean = false
)
