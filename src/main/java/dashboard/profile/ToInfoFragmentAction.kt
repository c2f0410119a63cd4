/*
 * Describes the navigation from the profile screen to the info screen as NavDirections: a fixed
 * action id plus a Bundle built from infoType and style. arguments builds a new Bundle on each
 * read. For each value it picks putParcelable or putSerializable by testing the declared class, so
 * the choice is the same for every instance. equals and hashCode use both fields.
 */
package dashboard.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

class ToInfoFragmentAction(
  private val infoType: InfoType,
  private val style: BottomSheetStyle
) : NavDirections {
  override val actionId: Int = 2131361942

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
        result.putParcelable("infoType", this.infoType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
        result.putSerializable("infoType", this.infoType as Serializable)
      } else {
        throw UnsupportedOperationException(InfoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }

      // Unlike infoType, a style that is neither Parcelable nor Serializable does not throw; the
      // "style" key is simply left out.
      if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
        result.putParcelable("style", this.style as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
        result.putSerializable("style", this.style as Serializable)
      }

      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToInfoFragmentAction) return false
    if (this.infoType != other.infoType) return false
    if (this.style != other.style) return false
    return true
  }

  override fun hashCode(): Int {
    var result = infoType.hashCode()
    // The two hashes are combined as 31 * infoType hash + style hash; for example, hashes 2 and 5
    // give 67.
    result = 31 * result + style.hashCode()
    return result
  }

  override fun toString(): String = "ActionProfileFragmentToInfoFragment6(infoType=${infoType}, style=${style})"
}
