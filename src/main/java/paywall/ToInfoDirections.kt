/*
 * Describes the navigation from the paywall to the info sheet with an info type and sheet style as
 * arguments, building a fresh bundle on every read of arguments. Equality and the hash run over
 * the same two fields, so directions with equal fields are interchangeable as keys.
 */
package paywall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

class ToInfoDirections(
    private val infoType: InfoType,
    private val style: BottomSheetStyle,
) : NavDirections {
    override val actionId: Int = R.id.action_paywallFragment_to_infoFragment

    @Suppress("CyclomaticComplexMethod")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // An info type class that implements neither interface makes reading arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putParcelable("infoType", infoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putSerializable("infoType", infoType as Serializable)
            } else {
                throw UnsupportedOperationException(InfoType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A style of neither kind is simply omitted from the bundle.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", style as Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToInfoDirections) return false
        if (infoType != other.infoType) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = infoType.hashCode()
        // Standard 31-multiplier mix: with infoType hashing to 3 and style to 5, the result is 3 ×
        // 31 + 5 = 98.
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionPaywallFragmentToInfoFragment(" +
            "infoType=$infoType" +
            ", style=$style" +
            ")"
    }
}
