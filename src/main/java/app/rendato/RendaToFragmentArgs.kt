/*
 * Rebuilds navigation arguments from a Bundle: fromBundle reads the required "mode" entry and
 * wraps it in RendaToFragmentArgs, throwing instead of returning when the entry is missing, null
 * or unusable.
 */
package app.rendato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import java.io.Serializable

data class RendaToFragmentArgs(
    val mode: RendaToMode
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RendaToFragmentArgs {
            // The class loader is set first so bundle.get can rebuild a parcelled
            // RendaToMode.
            bundle.classLoader = RendaToFragmentArgs::class.java.classLoader
            val __mode : RendaToMode?
            if (bundle.containsKey("mode")) {
                // The check looks at the declared class RendaToMode, not at the stored value, so
                // it fails only when RendaToMode is neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(RendaToMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(RendaToMode::class.java)) {
                    // A stored value of any other type makes this cast throw ClassCastException.
                    __mode = bundle.get("mode") as RendaToMode?
                } else {
                    throw UnsupportedOperationException(RendaToMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key whose value is null is rejected here.
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            return RendaToFragmentArgs(__mode)
        }
    }
}
