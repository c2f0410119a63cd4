/*
 * Describes the navigation from the pro details screen to the info screen as a NavDirections
 * value, holding the info type and bottom sheet style to pass along. The navigation component
 * reads actionId to pick the destination and arguments to fill the destination's bundle. The
 * equals and hashCode methods give value equality over the two fields.
 */
package app.proDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

class ActionProDetailsToInfo(
  private val infoType: InfoType,
  private val style: BottomSheetStyle
) : NavDirections {
  override val actionId: Int get() = R.id.action_proDetailsFragment_to_info_fragment2

  /**
   * A new Bundle is built on every read. Each value goes in as Parcelable if its class implements
   * Parcelable, otherwise as Serializable; enums take the Serializable path, since Java enums
   * implement Serializable.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
      result.putParcelable("infoType", infoType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
      result.putSerializable("infoType", infoType as Serializable)
    } else {
      // Only infoType makes the getter throw here; a style that fits neither branch is simply left
      // out of the bundle.
      throw UnsupportedOperationException(InfoType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
      result.putParcelable("style", style as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
      result.putSerializable("style", style as Serializable)
    }
    return result
  }

  /**
   * Equal when both infoType and style are equal, matching hashCode so equal directions hash
   * alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other?.javaClass != javaClass) {
      return false
    }

    other as ActionProDetailsToInfo

    if (infoType != other.infoType) {
      return false
    }
    if (style != other.style) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = infoType.hashCode()
    result = 31 * result + style.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionProDetailsFragmentToInfoFragment2(infoType=$infoType, style=$style)"
}
