/*
 * Gives the navigation directions from the profile screen to the language chooser, putting the
 * mode under the "mode" key. The constructor accepts only TargetLanguageMode but stores it as
 * LanguageChooserMode, so the Parcelable and Serializable checks in arguments test the base type.
 */
package dashboard.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import java.io.Serializable

class ToLanguageChooserAction(
  mode: LanguageChooserMode.TargetLanguageMode
) : NavDirections {
  private val mode: LanguageChooserMode = mode

  override val actionId: Int = 2131361943

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LanguageChooserMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      } else {
        throw UnsupportedOperationException(LanguageChooserMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToLanguageChooserAction) return false
    // Because the action id is fixed, equality and hashCode depend on mode alone.
    if (this.mode != other.mode) return false
    return true
  }

  override fun hashCode(): Int = mode.hashCode()

  override fun toString(): String = "ActionProfileFragmentToLanguageChooserFragment(mode=${mode})"
}
