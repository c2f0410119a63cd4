package app.di

import android.os.Build
import dagger.internal.Factory

/** The device's Android API level. */
class OsVersionFactory(private val module: AppModule) : Factory<Int> {
    override fun get(): Int = Build.VERSION.SDK_INT
}
