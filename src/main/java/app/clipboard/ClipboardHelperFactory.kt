/*
 * Dagger factory that creates a new ClipboardHelper on every get() from a clipboard manager and a
 * vibrator.
 */
package app.clipboard

import android.content.ClipboardManager
import dagger.internal.Factory
import javax.inject.Provider
import vibration.Vibrator2

class ClipboardHelperFactory(
    private val clipboardManagerProvider: Provider<ClipboardManager>,
    private val vibratorProvider: Provider<out Vibrator2>,
) : Factory<ClipboardHelper> {
    /**
     * Provider<out Vibrator2> lets any Vibrator2 subtype be supplied.
     */
    override fun get(): ClipboardHelper = ClipboardHelper(clipboardManagerProvider.get(), vibratorProvider.get())
}
