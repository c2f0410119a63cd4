/*
 * Looks up the system AudioManager through the context that Dagger supplies on each get() call.
 */
package app.di

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import dagger.internal.Factory
import dagger.internal.Provider

class AudioManagerFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<AudioManager> {
  override fun get(): AudioManager {
    val context = contextProvider.get()
    // getSystemService may return null, and the non-null cast then throws instead of passing null
    // on.
    return ContextCompat.getSystemService(context, AudioManager::class.java) as AudioManager
  }
}
