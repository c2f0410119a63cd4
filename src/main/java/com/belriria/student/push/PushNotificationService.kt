/*
 * Handles Firebase Cloud Messaging callbacks: each incoming message is shown as a local
 * notification, and a refreshed push token is sent to the backend when the user counts as logged
 * in. Dependencies are field-injected in onCreate before super.onCreate, so they are ready before
 * any callback runs. Token work runs in the injected scope, which is cancelled in onDestroy. A
 * failed registration queues background work carrying the token, and a successful emission cancels
 * that work.
 */
package com.belriria.student.push

import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belriria.student.model.notification.Notification
import dagger.android.AndroidInjection
import device.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.action.NotificationType
import push.LocalNotificationPresenter
import scheduler.DeviceRegisterWorkScheduler
import app.settings.AppSettingsRepository

class PushNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository

    @Inject
    lateinit var pushNotificationPresenter: LocalNotificationPresenter

    @Inject
    lateinit var deviceRegisterWorkScheduler: DeviceRegisterWorkScheduler

    @Inject
    lateinit var serviceScope: CoroutineScope

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any token registration still running in the scope once the service is
        // gone.
        serviceScope.cancel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Defaults: a missing notification_id gives 0, and a missing or unmatched
        // notification_type gives UNKNOWN. A missing message becomes an empty string and a missing
        // subject stays null. Non-numeric id or type strings throw from toLong or toInt.
        pushNotificationPresenter.showNotification(
            Notification(
                id = remoteMessage.data["notification_id"]?.toLong() ?: 0,
                type = NotificationType.entries.find { it.type == remoteMessage.data["notification_type"]?.toInt() } ?: NotificationType.UNKNOWN,
                message = remoteMessage.data["message"] ?: "",
                title = remoteMessage.data["subject"],
                emptyList()
            )
        )
    }

    override fun onNewToken(newToken: String) {
        serviceScope.launch {
            // Logged in means the first value of the trial info flow is neither null nor blank,
            // and only that one value is read.
            val isLoggedIn = !appSettingsRepository.getTrialInfoFlow()
                .first().isNullOrBlank()
            if (!isLoggedIn) {
                return@launch
            }
            deviceRepository.registerDevice(newToken)
                .catch {
                    deviceRegisterWorkScheduler.enqueue(
                        workDataOf(
                            "new_push_token" to newToken
                        )
                    )
                }
                .collect {
                    // This runs on every emission, and each one removes a pending retry.
                    deviceRegisterWorkScheduler.cancel()
                }
        }
    }
}
