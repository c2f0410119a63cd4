/*
 * Reports whether this process currently runs at foreground or visible importance, read by filling
 * a new RunningAppProcessInfo through ActivityManager.getMyMemoryState; any exception is sent to
 * the crash reporter and the result falls back to false.
 */
package app.di

import android.app.ActivityManager
import crash.CrashReporter
import dagger.internal.Factory
import javax.inject.Provider

class AppForegroundStateFactory(
  private val module: AppModule,
  private val crashlyticsProvider: Provider<CrashReporter>
) : Factory<Boolean> {
  override fun get(): Boolean {
    // Fetched before the try so the catch block can report with it.
    val crashlytics = crashlyticsProvider.get()
    var isForeground = false
    try {
      val info = ActivityManager.RunningAppProcessInfo()
      ActivityManager.getMyMemoryState(info)
      val importance = info.importance
      // 100 = foreground, 200 = visible
      if (importance == 100 || importance == 200) {
        isForeground = true
      }
    } catch (e: Exception) {
      crashlytics.recordException(e, null)
    }
    return isForeground
  }
}
