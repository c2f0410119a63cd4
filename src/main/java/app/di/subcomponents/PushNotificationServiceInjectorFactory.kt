package app.di.subcomponents

import com.belriria.student.push.PushNotificationService
import dagger.android.AndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import scheduler.DeviceRegisterWorkScheduler

/**
 * Injector factory for the push messaging service: the root's device repository, app settings
 * and notification presenter, a registration scheduler on the root's WorkManager, and a scope of
 * the service's own, which the service cancels when it is destroyed.
 */
class PushNotificationServiceInjectorFactory(
    private val appComponentImpl: AppComponent,
) : AndroidInjector.Factory<PushNotificationService> {
    override fun create(instance: PushNotificationService): AndroidInjector<PushNotificationService> =
        AndroidInjector { service ->
            service.deviceRepository = appComponentImpl.deviceRepository.get()
            service.appSettingsRepository = appComponentImpl.settingsRepositoryFactory.get()
            service.pushNotificationPresenter = appComponentImpl.localNotificationPresenter.get()
            service.deviceRegisterWorkScheduler = DeviceRegisterWorkScheduler(appComponentImpl.workManager.get())
            service.serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }
}
