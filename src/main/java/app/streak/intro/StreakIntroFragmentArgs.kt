/*
 * Reads the streak intro screen's optional sales mode back out of a navigation Bundle under the
 * same "salesMode" key that the widget intro directions use.
 */
package app.streak.intro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesMode
import java.io.Serializable

data class StreakIntroFragmentArgs(
    val salesMode: SalesMode? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StreakIntroFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild a Parcelable
            // SalesMode.
            bundle.setClassLoader(StreakIntroFragmentArgs::class.java.classLoader)
            val __salesMode : SalesMode?
            if (bundle.containsKey("salesMode")) {
                if (Parcelable::class.java.isAssignableFrom(SalesMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(SalesMode::class.java)) {
                    __salesMode = bundle.get("salesMode") as SalesMode?
                } else {
                    // The check looks at the SalesMode class itself, not the stored value, so it
                    // fails the same way for every bundle.
                    throw
                    UnsupportedOperationException(SalesMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __salesMode = null
            }
            return StreakIntroFragmentArgs(__salesMode)
        }
    }
}
