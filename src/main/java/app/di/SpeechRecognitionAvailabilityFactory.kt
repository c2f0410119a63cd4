/*
 * Reports on each get() whether a speech recognition service is available for the injected
 * Context, using SpeechRecognizer.isRecognitionAvailable.
 */
package app.di

import android.content.Context
import android.speech.SpeechRecognizer
import dagger.internal.Factory
import dagger.internal.Provider

class SpeechRecognitionAvailabilityFactory(
  private val module: AppModule,
  private val contextProvider: Provider<Context>
) : Factory<Boolean> {
  override fun get(): Boolean {
    val context = contextProvider.get()
    return SpeechRecognizer.isRecognitionAvailable(context)
  }
}
