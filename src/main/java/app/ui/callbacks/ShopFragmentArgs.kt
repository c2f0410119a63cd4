/*
 * Reads the shop's arguments from a navigation Bundle. A missing key gives the default: no back
 * button, no sales position.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesPosition
import java.io.Serializable

/** The shop screen's arguments, as ActionSalesToShop writes them. */
data class ShopFragmentArgs(
    val isBackButtonEnabled: Boolean = false,
    val salesPosition: SalesPosition? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopFragmentArgs {
            bundle.classLoader = ShopFragmentArgs::class.java.classLoader
            // The untyped get and cast are used only when SalesPosition is Parcelable or
            // Serializable; otherwise the read throws.
            val salesPosition = if (Parcelable::class.java.isAssignableFrom(SalesPosition::class.java) ||
                Serializable::class.java.isAssignableFrom(SalesPosition::class.java)
            ) {
                // A missing key gives null.
                bundle.get("salesPosition") as SalesPosition?
            } else {
                throw UnsupportedOperationException(SalesPosition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A missing flag reads as false.
            return ShopFragmentArgs(bundle.getBoolean("isBackButtonEnabled", false), salesPosition)
        }
    }
}
