/*
 * Dagger factory that builds a new ExoPlayer with default settings from the provided context on
 * every get(); each player must be released by its holder.
 */
package app.di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.internal.Factory
import javax.inject.Provider

/** The one ExoPlayer that plays lesson audio. */
class AudioPlayerModuleFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<ExoPlayer> {
    override fun get(): ExoPlayer = ExoPlayer.Builder(contextProvider.get()).build()
}
