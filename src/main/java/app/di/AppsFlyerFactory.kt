/*
 * Hands Dagger the AppsFlyerLib singleton, with a null check that throws instead of passing null
 * on.
 */
package app.di

import com.appsflyer.AppsFlyerLib
import dagger.internal.Factory
import dagger.internal.Preconditions

class AppsFlyerFactory(private val module: AppModule) : Factory<AppsFlyerLib> {
  override fun get(): AppsFlyerLib {
    val instance = AppsFlyerLib.getInstance()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
