package app.di

import android.app.Application
import android.content.Context

class TranscriptionFilePathFactory(
  private val module: AppModule,
  private val applicationProvider: fc.d_2<Application>
) : fc.b_2<String> {
  override fun get(): String {
    val context: Context = applicationProvider.get()
    // The file name is fixed in app-private storage, e.g. <filesDir>/transcription_input.mpeg, so
    // every caller gets the same path.
    val path = context.filesDir.absolutePath + "/transcription_input.mpeg"
    Cb.a_2.b(path)
    return path
  }
}
