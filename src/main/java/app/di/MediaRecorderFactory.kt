package app.di

import android.media.MediaRecorder
import app.speech.recognition.RecorderFactory
import app.speech.recognition.RecorderFactoryProvider

class MediaRecorderFactory(
  private val module: AppModule,
  mediaRecorderFactoryProvider: RecorderFactoryProvider
) : fc.b_2<MediaRecorder> {
  private val mediaRecorderFactoryProvider: fc.d_2<RecorderFactory> =
      mediaRecorderFactoryProvider as fc.d_2<RecorderFactory>

  override fun get(): MediaRecorder {
    val mediaRecorderFactory = mediaRecorderFactoryProvider.get()
    // Nothing is cached in this factory; every get() calls create() on the provided factory.
    return mediaRecorderFactory.create()
  }
}
