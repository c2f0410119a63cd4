/*
 * Carries the info type and bottom-sheet style for the navigation action from the learn screen to
 * the info screen. The navigation library reads actionId and arguments when it navigates.
 * arguments builds a new Bundle on each read, and equals and hashCode compare the same two values.
 */
package app.dashboard.learn

import androidx.navigation.NavDirections
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

public class ActionLearnToInfo(
    private val infoType: InfoType,
    private val style: BottomSheetStyle,
) : NavDirections {
    /**
     * Resource id of the action that the navigation graph must define for this navigation to
     * resolve.
     */
    override val actionId: Int = R.id.action_learn_to_info

    @get:SuppressLint("RestrictedApi")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check runs on the declared class, so every call takes the same branch. An enum would
        // pass the Serializable test, since java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
            result.putParcelable("infoType", this.infoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
            result.putSerializable("infoType", this.infoType as Serializable)
        } else {
            throw UnsupportedOperationException(InfoType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The style argument is only written when it is Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
            result.putParcelable("style", this.style as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
            result.putSerializable("style", this.style as Serializable)
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ActionLearnToInfo::class) return false

        other as ActionLearnToInfo

        if (infoType != other.infoType) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = infoType.hashCode()
        // Standard 31-based mix, so hashes 2 and 5 give 31 * 2 + 5 = 67.
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String = "ActionLearnFragmentToInfoFragment5(infoType=$infoType, style=$style)"
}
