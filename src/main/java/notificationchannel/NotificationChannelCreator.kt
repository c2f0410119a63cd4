package notificationchannel

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannelCreator {
    /**
     * Requires API 26. The id is also the channel's visible name.
     */
    fun create(channelId: String): NotificationChannel =
        NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
}
