/*
 * Builds the streak widget intro screen's navigation arguments from a Bundle, where the only
 * argument is an optional SalesMode under the key "salesMode".
 */
package app.streak.intro2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesMode
import java.io.Serializable

public data class StreakWidgetIntroFragmentArgs(
    public val salesMode: SalesMode? = null,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): StreakWidgetIntroFragmentArgs {
            // Setting the class loader lets a Parcelable or Serializable SalesMode be unmarshalled
            // with this app's classes.
            bundle.classLoader = StreakWidgetIntroFragmentArgs::class.java.classLoader
            val __salesMode : SalesMode?
            if (bundle.containsKey("salesMode")) {
                // An enum passes this check because every Java enum is Serializable. The exception
                // is thrown only when the key is present.
                if (Parcelable::class.java.isAssignableFrom(SalesMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(SalesMode::class.java)) {
                    // The nullable cast turns a stored null into a null sales mode.
                    __salesMode = bundle.get("salesMode") as SalesMode?
                } else {
                    throw UnsupportedOperationException(SalesMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key means no sales mode, so the secondary button later just closes.
                __salesMode = null
            }

            return StreakWidgetIntroFragmentArgs(__salesMode)
        }

    }
}
