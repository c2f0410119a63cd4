/*
 * Supplies Dagger with the AppWidgetManager for the application context from the injected
 * provider, and fails fast rather than handing out null.
 */
package app.di

import android.appwidget.AppWidgetManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class AppWidgetManagerFactory(
    private val module: AppModule,
    private val appContextProvider: Provider<Context>
) : Factory<AppWidgetManager> {
  override fun get(): AppWidgetManager {
    val appContext = appContextProvider.get()
    val instance = AppWidgetManager.getInstance(appContext)
    // checkNotNullFromProvides throws a NullPointerException if getInstance returned null.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
