package app.di

import android.os.Build
import dagger.internal.Factory

/**
 * The device's model name, sent with every API call and device registration.
 */
class DeviceNameProvider(
    private val module: AppModule
) : Factory<String> {
    override fun get(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
