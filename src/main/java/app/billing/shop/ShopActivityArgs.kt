/*
 * Holds the shop activity's two required navigation arguments and converts them to and from a
 * Bundle under the keys "mode" and "startDestination". toBundle and fromBundle must use the same
 * keys. fromBundle throws IllegalArgumentException when either key is absent or holds null.
 */
package app.billing.shop

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination

data class ShopActivityArgs(
    val mode: ShopActivityMode,
    val startDestination: ShopActivityStartDestination
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("mode", this.mode)
        result.putParcelable("startDestination", this.startDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopActivityArgs {
            // The class loader is set before reading, so the Parcelable mode and destination types
            // can be rebuilt.
            bundle.classLoader = ShopActivityArgs::class.java.classLoader
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // A value of another type under this key fails the cast with ClassCastException, not
            // IllegalArgumentException.
            val mode = bundle.get("mode") as ShopActivityMode?
                ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("startDestination")) {
                throw IllegalArgumentException("Required argument \"startDestination\" is missing and does not have an android:defaultValue")
            }
            val startDestination = bundle.get("startDestination") as ShopActivityStartDestination?
                ?: throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value.")
            return ShopActivityArgs(mode, startDestination)
        }
    }
}
