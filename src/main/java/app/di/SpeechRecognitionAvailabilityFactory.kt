package app.di

import android.content.Context
import android.speech.SpeechRecognizer

class SpeechRecognitionAvailabilityFactory(
  private val module: AppModule,
  private val contextProvider: fc.d_2<Context>
) : fc.b_2<Boolean> {
  override fun get(): Boolean {
    val context = contextProvider.get()
    // Queried afresh on each get(); the result is not cached here.
    return SpeechRecognizer.isRecognitionAvailable(context)
  }
}
