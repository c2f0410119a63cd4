package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.internal.Factory
import dagger.internal.Provider
import push.LocalNotificationPresenter
import push.LocalNotificationPresenterImpl

class LocalNotificationPresenterFactory(
    private val contextProvider: Provider<Context>,
    private val notificationManagerProvider: Provider<NotificationManagerCompat>,
    private val isAppInForegroundProvider: Provider<Boolean>
) : Factory<LocalNotificationPresenter> {
    // The foreground provider itself is handed on, so the presenter reads the state at each show.
    override fun get(): LocalNotificationPresenter =
        LocalNotificationPresenterImpl(contextProvider.get(), notificationManagerProvider.get(), isAppInForegroundProvider)
}
