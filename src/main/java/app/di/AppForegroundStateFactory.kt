package app.di

import android.app.ActivityManager
import crashreporting.CrashReporter

class AppForegroundStateFactory(
  private val module: AppModule,
  private val crashlyticsProvider: fc.d_2<CrashReporter>
) : fc.b_2<Boolean> {
  override fun get(): Boolean {
    val crashlytics = crashlyticsProvider.get()
    var isForeground = false
    // Any exception is reported and the result stays false, so a failure reads as background.
    try {
      val info = ActivityManager.RunningAppProcessInfo()
      // This fills the info for the current process only.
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
