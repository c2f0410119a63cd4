/*
 * Packs the arguments for moving from the sales screen to the info destination, with an info type
 * and a bottom-sheet style. Each read of arguments builds a fresh Bundle and checks each value's
 * declared class at runtime to choose between a Parcelable or a Serializable put.
 */
package app.billing.sales

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.architecture.base.BottomSheetStyle
import com.belriria.student.feature.billing.info.InfoType
import java.io.Serializable

data class ActionSalesToInfo(val infoType: InfoType, val style: BottomSheetStyle) : NavDirections {
    override val actionId = R.id.action_sales_to_info

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that implements both interfaces is stored as
            // a Parcelable under "infoType".
            if (Parcelable::class.java.isAssignableFrom(InfoType::class.java)) {
                result.putParcelable("infoType", this.infoType as Parcelable)
            } else {
                // infoType is required: if its class is neither Parcelable nor Serializable,
                // reading arguments throws rather than leaving the key out.
                if (!Serializable::class.java.isAssignableFrom(InfoType::class.java)) {
                    throw UnsupportedOperationException(InfoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("infoType", this.infoType as Serializable)
            }

            // Unlike infoType, style has no error branch, so a style type that is neither would
            // leave the "style" key absent.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putParcelable("style", this.style as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetStyle::class.java)) {
                result.putSerializable("style", this.style as Serializable)
            }

            return result
        }

    override fun toString(): String =
        "ActionSalesFragmentToInfoFragment(infoType=$infoType, style=$style)"
}
