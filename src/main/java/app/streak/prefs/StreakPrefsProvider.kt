package app.streak.prefs

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

/**
 * A new StreakPrefsImpl over the app's "streak" preferences on every get().
 */
internal class StreakPrefsProvider(
    private val contextProvider: Provider<Context>
) : Factory<StreakPrefsImpl> {
    override fun get(): StreakPrefsImpl = StreakPrefsImpl(contextProvider.get())
}
