package dto

import com.google.gson.annotations.SerializedName
import subscription.SalesInfoDto

/**
 * One notification as the server sends it. type is the NotificationType code; title, description
 * and buttons may be missing, which the repository reports.
 */
data class NotificationDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("buttons")
    val buttons: List<Button>?,
    @SerializedName("sales_info")
    val salesInfo: SalesInfoDto?,
    @SerializedName("analytic")
    val analytic: Analytic?
) {
    /** actionId is a NavigationAction id. */
    data class Button(
        @SerializedName("action_id")
        val actionId: String,
        @SerializedName("label")
        val label: String,
        @SerializedName("url")
        val url: String?
    )

    data class Analytic(
        @SerializedName("event_name")
        val eventName: String
    )
}
