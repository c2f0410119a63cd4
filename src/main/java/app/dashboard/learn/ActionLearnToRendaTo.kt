/*
 * Packs a level-change mode into navigation directions from the learn screen to the level chooser,
 * stored under the key "mode". The action id points at the level-chooser action, and equals,
 * hashCode and toString all derive from the single mode value.
 */
package app.dashboard.learn

import androidx.navigation.NavDirections
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.RendaToMode
import java.io.Serializable

public class ActionLearnToRendaTo(
    private val mode: RendaToMode.ChangeLevel,
) : NavDirections {
    override val actionId: Int = R.id.action_learn_to_level_chooser

    @get:SuppressLint("RestrictedApi")
    override val arguments: Bundle get() {
        // A new Bundle is built on every read, so a caller may change it without affecting later
        // reads.
        val result = Bundle()
        // The check runs on the parent RendaToMode class, and the ChangeLevel value is cast
        // to whichever interface that parent implements.
        if (Parcelable::class.java.isAssignableFrom(RendaToMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RendaToMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            // Raised on each read of arguments, not at construction, so an unsupported mode class
            // only fails when navigation asks for the Bundle.
            throw UnsupportedOperationException(RendaToMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != ActionLearnToRendaTo::class) return false

        other as ActionLearnToRendaTo

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int = mode.hashCode()

    override fun toString(): String = "ActionLearnFragmentToRendaToFragment(mode=$mode)"
}
