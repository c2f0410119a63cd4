/*
 * Carries the trial explainer's one navigation argument in and out of a Bundle under the key
 * "salesPosition": toBundle writes it and fromBundle reads it back.
 */
package app.analytics

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.model.billing.sales.SalesPosition

/**
 * The sales position the trial explainer was opened from (ActionSalesToTrialExplainer).
 */
data class TrialExplainerArgs(
    val salesPosition: SalesPosition
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("salesPosition", this.salesPosition)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrialExplainerArgs {
            // The class loader is set before reading, so the serialized SalesPosition can be
            // rebuilt with the app's classes.
            bundle.classLoader = TrialExplainerArgs::class.java.classLoader
            if (!bundle.containsKey("salesPosition")) {
                throw IllegalArgumentException("Required argument \"salesPosition\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected, just as a missing key is.
            val salesPosition = bundle.get("salesPosition") as SalesPosition?
                ?: throw IllegalArgumentException("Argument \"salesPosition\" is marked as non-null but was passed a null value.")
            return TrialExplainerArgs(salesPosition)
        }
    }
}
