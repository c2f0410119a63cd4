/*
 * Rebuilds the language chooser's arguments from a Bundle and demands a non-null "mode" entry.
 */
package app.dashboard.languagechooser

import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import java.io.Serializable
import androidx.navigation.NavArgs

data class LanguageChooserFragmentArgs(
    val mode: LanguageChooserMode,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageChooserFragmentArgs {
            // Setting the class loader lets a Parcelable mode be unmarshalled with this app's
            // classes.
            bundle.setClassLoader(LanguageChooserFragmentArgs::class.java.classLoader)
            // A missing key and a stored null both throw IllegalArgumentException, each with its
            // own message. A mode type that is neither Parcelable nor Serializable throws
            // UnsupportedOperationException.
            val hasMode = bundle.containsKey("mode")
            if (!hasMode) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }

            if (Parcelable::class.java.isAssignableFrom(LanguageChooserMode::class.java) ||
                Serializable::class.java.isAssignableFrom(LanguageChooserMode::class.java)
            ) {
                // bundle.get reads the value in whichever form it was written, Parcelable or
                // Serializable.
                val mode = bundle.get("mode") as LanguageChooserMode?
                if (mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
                return LanguageChooserFragmentArgs(mode)
            }
            throw UnsupportedOperationException(LanguageChooserMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
