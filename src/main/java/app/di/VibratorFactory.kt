/*
 * Looks up the system Vibrator service through ContextCompat, using the Context taken from its
 * provider on each get.
 */
package app.di

import android.content.Context
import android.os.Vibrator
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.Provider

class VibratorFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<Vibrator> {
    override fun get(): Vibrator {
        val context = this.contextProvider.get()
        // If getSystemService returns null, the cast throws instead of returning null.
        return ContextCompat.getSystemService(context, Vibrator::class.java) as Vibrator
    }
}
