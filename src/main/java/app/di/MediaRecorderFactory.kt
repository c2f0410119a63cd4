/*
 * Hands out the MediaRecorder returned by createRecorder on a RecorderFactory, taken from a
 * RecorderFactoryProvider that is cast to Provider once at construction; each get() calls
 * createRecorder again.
 */
package app.di

import android.media.MediaRecorder
import app.speech.recognition.RecorderFactory
import app.speech.recognition.RecorderFactoryProvider
import dagger.internal.Factory
import dagger.internal.Provider

class MediaRecorderFactory(
  private val module: AppModule,
  mediaRecorderFactoryProvider: RecorderFactoryProvider
) : Factory<MediaRecorder> {
  private val mediaRecorderFactoryProvider: Provider<RecorderFactory> =
      mediaRecorderFactoryProvider as Provider<RecorderFactory>

  override fun get(): MediaRecorder {
    val mediaRecorderFactory = mediaRecorderFactoryProvider.get()
    return mediaRecorderFactory.createRecorder()
  }
}
