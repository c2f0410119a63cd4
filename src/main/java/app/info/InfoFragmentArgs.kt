/*
 * Rebuilds the info sheet's navigation arguments from a Bundle, requiring an InfoType and falling
 * back to the default BottomSheetStyle when none was passed. A missing or null required value, or
 * a type that is neither Parcelable nor Serializable, ends in an exception rather than a partial
 * object.
 */
package app.info

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import app.callback.BundleKeyChecker
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

data class InfoFragmentArgs(
    val infoType: InfoType,
    val style: BottomSheetStyle,
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoFragmentArgs {
            val infoType: InfoType
            // The key only has to be present here; a null stored under it is rejected separately
            // below.
            if (!BundleKeyChecker.hasKey(bundle, "bundle", InfoFragmentArgs::class.java, "infoType")) {
                throw IllegalArgumentException("Required argument \"infoType\" is missing and does not have an android:defaultValue")
            }
            // The type check runs at runtime, and enum types pass it because Kotlin enums are
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java) || Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                val fromBundle = bundle.get("infoType")
                if (fromBundle == null) {
                    throw IllegalArgumentException("Argument \"infoType\" is marked as non-null but was passed a null value.")
                }
                // The unchecked cast throws ClassCastException if the stored value is some other
                // type.
                infoType = fromBundle as InfoType
            } else {
                throw UnsupportedOperationException(InfoType::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val fromBundle2: BottomSheetStyle
            // Unlike infoType, style is optional: an absent key uses DEFAULT, but a key that is
            // present with a null value throws.
            if (bundle.containsKey("style")) {
                if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java) || Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                    val styleValue = bundle.get("style")
                    if (styleValue == null) {
                        throw IllegalArgumentException("Argument \"style\" is marked as non-null but was passed a null value.")
                    }
                    fromBundle2 = styleValue as BottomSheetStyle
                } else {
                    throw UnsupportedOperationException(BottomSheetStyle::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                fromBundle2 = BottomSheetStyle.DEFAULT
            }
            return InfoFragmentArgs(infoType, fromBundle2)
        }
    }
}
