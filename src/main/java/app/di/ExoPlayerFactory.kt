/*
 * Creates a new PlaybackEngineImpl on each get(), from a fresh builder over the provided context.
 */
package app.di

import android.content.Context
import checks.StateChecks
import playback.PlaybackEngine
import playback.PlaybackEngineImpl
import provider.Factory
import provider.Provider

class ExoPlayerFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : Factory<PlaybackEngineImpl> {
    override fun get(): PlaybackEngineImpl {
        val context = contextProvider.get()
        val builder = PlaybackEngine.Builder(context)
        // A builder may only be built once
        StateChecks.checkState(!builder.buildCalled)
        // The flag is set before construction, so a second build from this builder fails the state
        // check.
        builder.buildCalled = true
        return PlaybackEngineImpl(builder)
    }
}
