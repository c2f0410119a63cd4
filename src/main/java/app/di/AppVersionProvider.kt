package app.di

import android.os.Build
import dagger.internal.Factory

/**
 * The Android version the app runs on, sent as os_version with every API call.
 */
class AppVersionProvider(
    private val module: AppModule
) : Factory<String> {
    override fun get(): String = Build.VERSION.RELEASE
}
