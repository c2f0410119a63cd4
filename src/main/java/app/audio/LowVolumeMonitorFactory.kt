package app.audio

import android.media.AudioManager
import audioplayer.LowVolumeMonitor
import audioplayer.SystemVolumeMonitor
import dagger.internal.Factory
import javax.inject.Provider

/** The lesson's low volume check reads the system's music stream volume. */
class LowVolumeMonitorFactory(
    private val audioManagerProvider: Provider<AudioManager>
) : Factory<LowVolumeMonitor> {
    override fun get(): LowVolumeMonitor = SystemVolumeMonitor(audioManagerProvider.get())
}
