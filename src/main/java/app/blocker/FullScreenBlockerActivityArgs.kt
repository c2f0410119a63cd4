/*
 * Carries the blocker screen's message and button label through a navigation Bundle. toBundle
 * writes both under the keys that fromBundle reads, so a round trip returns equal args. fromBundle
 * throws IllegalArgumentException when either key is missing or holds null.
 */
package app.blocker

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker

data class FullScreenBlockerActivityArgs(
    val message: String,
    val primaryButtonLabel: String,
) : NavArgs {

    /**
     * Both values are stored as strings, matching the getString reads in fromBundle.
     */
    fun toBundle(): Bundle = android.os.Bundle().apply {
        putString("message", message)
        putString("primaryButtonLabel", primaryButtonLabel)
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FullScreenBlockerActivityArgs {
            // The key must be present first. A present key holding null is caught separately just
            // below.
            if (!BundleKeyChecker.hasKey(bundle, "bundle", FullScreenBlockerActivityArgs::class.java, "message")) {
                throw IllegalArgumentException(
                    "Required argument \"message\" is missing and does not have an android:defaultValue",
                )
            }
            val message: String =
                bundle.getString("message")
                    ?: throw IllegalArgumentException(
                        "Argument \"message\" is marked as non-null but was passed a null value.",
                    )
            // Follows the same two-step rule as message: the key must exist, and then its value
            // must not be null.
            if (!bundle.containsKey("primaryButtonLabel")) {
                throw IllegalArgumentException(
                    "Required argument \"primaryButtonLabel\" is missing and does not have an android:defaultValue",
                )
            }
            val primaryButtonLabel: String =
                bundle.getString("primaryButtonLabel")
                    ?: throw IllegalArgumentException(
                        "Argument \"primaryButtonLabel\" is marked as non-null but was passed a null value.",
                    )
            return FullScreenBlockerActivityArgs(
                message = message,
                primaryButtonLabel = primaryButtonLabel,
            )
        }
    }
}
