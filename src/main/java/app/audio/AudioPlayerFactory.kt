/*
 * Dagger factory that wraps an ExoPlayer from its provider in a new AudioPlayerImpl on each get.
 */
package app.audio

import androidx.media3.exoplayer.ExoPlayer
import audioplayer.AudioPlayer
import audioplayer.AudioPlayerImpl
import dagger.internal.Factory
import javax.inject.Provider

class AudioPlayerFactory(
    private val exoPlayerProvider: Provider<ExoPlayer>
) : Factory<AudioPlayer> {
    override fun get(): AudioPlayer = AudioPlayerImpl(exoPlayerProvider.get())
}
