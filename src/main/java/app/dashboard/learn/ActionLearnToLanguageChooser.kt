/*
 * Wraps a target-language chooser mode as navigation directions from the learn screen to the
 * language chooser, putting the mode into the Bundle under the key "mode". Equality and hashing
 * depend only on that mode, so two instances with equal modes are interchangeable.
 */
package app.dashboard.learn

import androidx.navigation.NavDirections
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import java.io.Serializable

public class ActionLearnToLanguageChooser(
    private val mode: LanguageChooserMode.TargetLanguageMode,
) : NavDirections {
    override val actionId: Int = R.id.action_learn_to_language_chooser

    @get:SuppressLint("RestrictedApi")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The test is on the parent LanguageChooserMode class, not on TargetLanguageMode, and the
        // constructor value is cast to whichever interface the parent implements. If the parent
        // has neither, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(LanguageChooserMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ActionLearnToLanguageChooser::class) return false

        other as ActionLearnToLanguageChooser

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int = mode.hashCode()

    override fun toString(): String = "ActionLearnFragmentToLanguageChooserFragment(mode=$mode)"
}
