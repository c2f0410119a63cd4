/*
 * Rebuilds the in-app message screen's one navigation argument, a Notification, from a Bundle.
 * fromBundle runs three checks in order: that the key is present, that Notification implements
 * Parcelable or Serializable, and that the stored value is not null. It throws on the first check
 * that fails.
 */
package app.inappmessage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callback.BundleKeyChecker
import com.belriria.student.model.notification.Notification
import java.io.Serializable

data class InAppMessageFragmentArgs(
    val inAppMessage: Notification
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(
            bundle: Bundle,
        ): InAppMessageFragmentArgs {
            if (!BundleKeyChecker.hasKey(bundle, "bundle", InAppMessageFragmentArgs::class.java, "inAppMessage")) {
                throw IllegalArgumentException("Required argument \"inAppMessage\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Notification::class.java) && !Serializable::class.java.isAssignableFrom(
                    Notification::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    Notification::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The nullable cast lets a stored null reach the elvis throw, while a stored value of
            // another type fails the cast with ClassCastException instead.
            val inAppMessage = bundle["inAppMessage"] as Notification?
                ?: throw IllegalArgumentException("Argument \"inAppMessage\" is marked as non-null but was passed a null value.")
            return InAppMessageFragmentArgs(inAppMessage)
        }
    }
}
