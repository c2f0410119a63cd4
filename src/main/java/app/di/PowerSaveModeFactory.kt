/*
 * Reports on each get() whether the device is in battery saver mode, read from the PowerManager
 * system service obtained for the injected Context.
 */
package app.di

import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.Provider

class PowerSaveModeFactory(
  private val module: AppModule,
  private val contextProvider: Provider<Context>
) : Factory<Boolean> {
  override fun get(): Boolean {
    val context = contextProvider.get()
    val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java) as PowerManager
    return powerManager.isPowerSaveMode
  }
}
