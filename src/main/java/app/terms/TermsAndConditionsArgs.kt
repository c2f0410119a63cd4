/*
 * Moves the terms sheet's single argument to and from a Bundle under the key "type"; toBundle
 * writes the form that fromBundle reads.
 */
package app.terms

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType

/**
 * Navigation arguments of the terms sheet: which set of terms it shows (B2C when not given).
 */
data class TermsAndConditionsArgs(
    val type: TermsAndConditionsType = TermsAndConditionsType.B2C,
) : NavArgs {
    /**
     * The type is stored as a Parcelable, the form fromBundle reads back.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable("type", type) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsAndConditionsArgs {
            // The class loader is set first so the Parcelable can be rebuilt with the app's
            // classes.
            bundle.setClassLoader(TermsAndConditionsArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            val type = if (bundle.containsKey("type")) {
                // If the key is present but holds null, this throws; if the key is missing, B2C is
                // used.
                bundle.getParcelable<TermsAndConditionsType>("type")
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                TermsAndConditionsType.B2C
            }
            return TermsAndConditionsArgs(type)
        }
    }
}
