/*
 * Posts a system notification only while the app is in the background, and clears all posted
 * notifications when the observed lifecycle starts. showNotification checks the foreground state,
 * registers a channel on Android O and later, and checks the post permission. It then builds a
 * notification whose tap opens the app with a startup action chosen by the notification type. The
 * presenter must be added as a lifecycle observer for the clearing at start to happen; the other
 * lifecycle callbacks do nothing.
 */
package push

import androidx.core.app.NotificationManagerCompat
import app.compat.NotificationApiHelper
import androidx.core.content.ContextCompat
import notificationchannel.NotificationChannelCreator
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import com.belriria.student.R
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.model.notification.Notification
import javax.inject.Provider
import app.action.NotificationType
import navigation.createIntent
import android.app.PendingIntent

class LocalNotificationPresenterImpl(
    private val applicationContext: Context,
    private val notificationManager: NotificationManagerCompat,
    private val isAppInForeground: Provider<Boolean>
) : LocalNotificationPresenter {

    override fun onStart(owner: LifecycleOwner) {
        // Removes every notification this app has posted when the owner starts, so messages shown
        // in the background are gone once the user is back.
        notificationManager.cancelAll()
    }

    override fun showNotification(notification: Notification) {
        val appInForeground = isAppInForeground.get()
        // Messages that arrive in the foreground are dropped: nothing is posted and no channel is
        // created.
        if (appInForeground) return

        // Channels exist only from Android O; creating a channel whose id already exists is
        // allowed, so this step runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = applicationContext.getString(R.string.channel_id)
            NotificationApiHelper.noOp()
            val notificationChannel = NotificationChannelCreator.create(channelName)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Without POST_NOTIFICATIONS granted, the method returns silently and the message is not
        // kept for later.
        val hasPermission = ContextCompat.checkSelfPermission(
            applicationContext, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) return

        val NOTIFICATION_REQUEST_CODE = 8645
        val CHANNEL_ID = "belriria"

        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID).apply {
            setContentTitle(notification.title)
            setContentText(notification.message)
            setColor(ContextCompat.getColor(applicationContext, R.color.notification_color))
            setSmallIcon(R.drawable.ic_notification)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.drawable.ic_notification_big_icon_transparent
                )
            )
            setStyle(NotificationCompat.BigTextStyle().bigText(notification.message))

            // Only classroom messages and sales map to a startup action; any other type opens the
            // app with a null action.
            val action = when (notification.type) {
                NotificationType.CLASSROOM_MESSAGE -> {
                    StartupAction.ShowClassroomTab
                }
                NotificationType.SALES -> {
                    StartupAction.OpenShop
                }
                else -> null
            }

            // With a fixed request code, intents that are equal under Intent equality share one
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with this call's;
            // FLAG_IMMUTABLE exists only from API 23, hence the version check.
            setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    NOTIFICATION_REQUEST_CODE,
                    applicationContext.createIntent(null, action),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // Tapping the notification also removes it.
            setAutoCancel(true)
        }
        // Posting with an id that is already shown replaces that notification rather than adding
        // another.
        notificationManager.notify(notification.id.toInt(), builder.build())
    }

    override fun onResume(owner: LifecycleOwner) { }

    override fun onStop(owner: LifecycleOwner) { }

    override fun onDestroy(owner: LifecycleOwner) { }

    override fun onPause(owner: LifecycleOwner) { }

    override fun onCreate(owner: LifecycleOwner) { }
}
