/*
 * Navigation directions from the welcome screen to the info screen, carrying an info type and a
 * bottom-sheet style as bundle arguments. The bundle is rebuilt on every read, and each argument
 * is stored as Parcelable or Serializable depending on what its class implements at runtime.
 * Equality and hash cover both arguments, so two directions with the same values compare equal.
 */
package app.onboarding.welcome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType

class WelcomeToInfoAction(
    private val infoType: InfoType,
    private val style: BottomSheetStyle
) : NavDirections {
    override val actionId = R.id.action_welcomeFragment_to_infoFragment3
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable; an info type that is neither throws
            // instead of being left out.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putParcelable("infoType", this.infoType as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putSerializable("infoType", this.infoType as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(
                    InfoType::class.java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Unlike infoType, a style that is neither Parcelable nor Serializable is left out of
            // the bundle without an error.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", this.style as java.io.Serializable)
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as WelcomeToInfoAction

        if (infoType != other.infoType) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = infoType.hashCode()
        // Combines the two argument hashes with the usual multiplier of 31.
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionWelcomeFragmentToInfoFragment3(infoType=$infoType, style=$style)"
    }

}
