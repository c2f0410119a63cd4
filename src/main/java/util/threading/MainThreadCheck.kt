/*
 * Passes only off the main thread, comparing loopers on API levels before 23.
 */
package util.threading

import android.os.Build
import android.os.Looper

internal class MainThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().isCurrentThread.not()
        } else {
            // A thread without a looper gets null from myLooper(), which differs from the main
            // looper, so the check passes.
            Looper.getMainLooper()
                .equals(Looper.myLooper()).not()
        }
    }
}
