package app.di

import android.content.Context
import android.os.PowerManager

class PowerSaveModeFactory(
  private val module: AppModule,
  private val contextProvider: fc.d_2<Context>
) : fc.b_2<Boolean> {
  override fun get(): Boolean {
    val context = contextProvider.get()
    val powerManager = I.b_2.getSystemService(context, PowerManager::class.java) as PowerManager
    // Read on each get(), so callers see the current power saving state.
    return powerManager.isPowerSaveMode
  }
}
