/*
 * Builds the choice dialog's navigation arguments from a Bundle, requiring a non-null ChoiceType
 * under the key args.
 */
package app.choicedialog

import android.os.Bundle
import android.os.Parcelable
import app.callback.BundleKeyChecker
import com.belriria.student.feature.choice_dialog.ChoiceType
import java.io.Serializable
import androidx.navigation.NavArgs

data class ChoiceFragmentArgs(
    val args: ChoiceType
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChoiceFragmentArgs {
            // A missing key throws before any value is read.
            if (!BundleKeyChecker.hasKey(bundle, "bundle", ChoiceFragmentArgs::class.java, "args")) {
                throw IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue")
            }
            // These checks test the ChoiceType class, not the bundle value, so the branch is fixed
            // by how ChoiceType is declared; Parcelable wins when both apply, and both branches
            // read the value the same way.
            if (!Parcelable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                if (Serializable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                    val args = bundle["args"] as ChoiceType?
                        ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
                    return ChoiceFragmentArgs(args)
                }
                // Reached only when ChoiceType implements neither interface.
                throw UnsupportedOperationException(ChoiceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val args = bundle["args"] as ChoiceType?
                ?: throw IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.")
            return ChoiceFragmentArgs(args)
        }
    }
}
