/*
 * Navigation directions from the practice screen to the RendaTo screen, carrying the mode under
 * the key "mode". Only RendaToMode.SelectLevel can be passed, but the storage choice is made from
 * the RendaToMode base class.
 */
package app.dashboard.practice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import java.io.Serializable

data class PracticeToRendaToArgs(
    val mode: RendaToMode.SelectLevel

) : NavDirections {

    override val actionId: Int = R.id.action_PracticeFragment_to_RendaToFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable wins when RendaToMode implements both. A type implementing neither
            // throws on every read of arguments, because the getter rebuilds the bundle each time.
            if (Parcelable::class.java.isAssignableFrom(RendaToMode::class.java)) {
                // The cast cannot fail here: this branch runs only when RendaToMode, and therefore
                // SelectLevel, is Parcelable.
                bundle.putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RendaToMode::class.java)) {
                bundle.putSerializable("mode", mode as Serializable)
            } else {
                throw UnsupportedOperationException(
                    RendaToMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return bundle
        }

    override fun toString(): String =
        "ActionPracticeFragmentToRendaToFragment(mode=$mode)"
}
