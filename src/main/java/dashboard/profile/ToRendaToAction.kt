package dashboard.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import java.io.Serializable

/**
 * Only ChangeLevel is accepted, but the field is widened so the bundle checks use the base
 * RendaToMode.
 */
class ToRendaToAction(
  mode: RendaToMode.ChangeLevel
) : NavDirections {
  private val mode: RendaToMode = mode

  override val actionId: Int = 2131361945

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // If RendaToMode is neither Parcelable nor Serializable, this throws on every read of
      // arguments, not at construction.
      if (Parcelable::class.java.isAssignableFrom(RendaToMode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RendaToMode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      } else {
        throw UnsupportedOperationException(RendaToMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

  /**
   * Two directions are equal when their modes are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToRendaToAction) return false
    if (this.mode != other.mode) return false
    return true
  }

  override fun hashCode(): Int = mode.hashCode()

  override fun toString(): String = "ActionProfileFragmentToRendaToFragment(mode=${mode})"
}
