package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import vibration.ClickVibration
import vibration.Vibrator2

/** Puts plain text on the system clipboard, with a tap of haptic feedback. */
class ClipboardHelper(
    private val clipboardManager: ClipboardManager,
    private val vibrator: Vibrator2,
) {
    fun copyText(label: String, text: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))
        vibrator.vibrate(ClickVibration)
    }
}
