/*
 * Navigation directions that reopen the language chooser on itself with a new mode. The mode is
 * packed under the "mode" key that LanguageChooserFragmentArgs.fromBundle reads.
 */
package app.dashboard.languagechooser

import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionLanguageChooserFragmentSelf(
    val mode: LanguageChooserMode,
) : NavDirections {
    override val actionId: Int = R.id.action_language_chooser_fragment_self
    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read. The type check tries Parcelable first, then
            // Serializable, and throws UnsupportedOperationException when the mode type is
            // neither.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
                result.putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
                result.putSerializable("mode", mode as Serializable)
            } else {
                throw UnsupportedOperationException(LanguageChooserMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

}
