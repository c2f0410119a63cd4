/*
 * Supplies the absolute path of transcription_input.mpeg inside the app's private files directory,
 * for example "<filesDir>/transcription_input.mpeg"; the file itself is neither created nor
 * checked here.
 */
package app.di

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class TranscriptionFilePathFactory(
  private val module: AppModule,
  private val applicationProvider: Provider<Context>
) : Factory<String> {
  override fun get(): String {
    val context: Context = applicationProvider.get()
    val path = context.filesDir.absolutePath + "/transcription_input.mpeg"
    Preconditions.checkNotNullFromProvides(path)
    return path
  }
}
