package app.di

import crashlytics.CrashlyticsInstance
import provider.Factory
import registry.AppRegistry

class CrashlyticsProvider(
    private val module: AppModule
) : Factory<CrashlyticsInstance> {
    override fun get(): CrashlyticsInstance {
        val crashlytics = AppRegistry.getInstance().get(CrashlyticsInstance::class.java)
        // A missing registration fails immediately instead of passing null to every dependent.
        if (crashlytics == null) {
            throw NullPointerException("FirebaseCrashlytics component is not present.")
        }
        return crashlytics
    }
}
