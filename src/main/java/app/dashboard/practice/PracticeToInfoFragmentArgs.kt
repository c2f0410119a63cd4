/*
 * Navigation directions from the practice screen to the info sheet, carrying an
 * expression-strength info type and a bottom-sheet style. The arguments getter builds a new Bundle
 * on every read. It chooses Parcelable or Serializable storage by testing the declared classes
 * InfoType and BottomSheetStyle, not the runtime values.
 */
package app.dashboard.practice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

data class PracticeToInfoFragmentArgs(
    val infoType: InfoType.ExpressionStrength,
    val style: BottomSheetStyle
) : NavDirections {

    override val actionId: Int = R.id.action_PracticeFragment_to_InfoFragment


    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is tested first, so it takes precedence for a class implementing both. A
            // class implementing neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                bundle.putParcelable("infoType", infoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                bundle.putSerializable("infoType", infoType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    InfoType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Unlike infoType, a style that is neither Parcelable nor Serializable is silently
            // left out of the bundle.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                bundle.putParcelable("style", style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                bundle.putSerializable("style", style as Serializable)
            }
            return bundle
        }

    /**
     * The label is fixed text that differs from the class name, so logs show it under that name.
     */
    override fun toString(): String =
        "ActionPracticeFragmentToInfoFragment4(infoType=$infoType, style=$style)"
}
