/*
 * Holds the sales screen's single required argument, a SalesMode, and converts it to and from a
 * Bundle under the key "mode". toBundle writes it as Parcelable or Serializable depending on the
 * type's runtime class. fromBundle reads it back and rejects a missing or null value, so the two
 * methods must agree on the key.
 */
package app.billing.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesMode
import java.io.Serializable

data class SalesFragmentArgs(
    val mode: SalesMode
) : NavArgs {
    /**
     * Throws when SalesMode implements neither Parcelable nor Serializable, so this method never
     * returns a Bundle without the "mode" key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SalesMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SalesMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(SalesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SalesFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel a Parcelable
            // SalesMode with this class's loader.
            bundle.classLoader = SalesFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null each raise IllegalArgumentException, with
            // different messages.
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            } else {
                val mode: SalesMode
                if (Parcelable::class.java.isAssignableFrom(SalesMode::class.java) || Serializable::class.java.isAssignableFrom(
                        SalesMode::class.java
                    )
                ) {
                    // bundle.get returns the stored object however it was written, so one cast
                    // covers both the Parcelable and the Serializable case.
                    mode = bundle.get("mode") as SalesMode? ?: throw IllegalArgumentException(
                        "Argument \"mode\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(SalesMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return SalesFragmentArgs(mode)
            }
        }
    }
}
