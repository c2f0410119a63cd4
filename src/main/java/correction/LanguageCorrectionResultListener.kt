/*
 * Implements the (String, Bundle) callback of a fragment result listener and reads the parcel with
 * the getParcelable form that the running API level offers.
 */
package correction

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult

/**
 * The correction sheet's result (under "LANGUAGE_CORRECTION") handed to onResult; a missing one is
 * dropped.
 */
class LanguageCorrectionResultListener(
    private val onResult: (LanguageCorrectionResult) -> Unit,
    private val kind: Int
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // From API 33 the typed overload checks the class. Older levels only have the deprecated
        // untyped call.
        val result = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("LANGUAGE_CORRECTION", LanguageCorrectionResult::class.java)
        } else {
            // The safe cast turns a parcel of another type into null, so it is dropped like a
            // missing one.
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("LANGUAGE_CORRECTION") as? LanguageCorrectionResult
        }
        if (result != null) {
            onResult(result)
        }
    }
}
