package notification

import com.google.gson.annotations.SerializedName
import dto.NotificationDto

/** The user's notifications, as the list endpoint sends them. */
data class NotificationList(
    @SerializedName("notifications")
    val notifications: List<NotificationDto>
)
