/*
 * Packages a ChoiceType value as navigation directions for the global choice destination. Each
 * read of arguments builds a new Bundle holding the value under "args", and equals, hashCode and
 * toString depend only on that value.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType

class ChoiceAction(
    args: ChoiceType,
): NavDirections {
    private val args: ChoiceType
    override val actionId: Int = R.id.action_global_choiceFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class ChoiceType, not the runtime class of args, so
            // every read takes the same branch. Parcelable is tried first, and enums land in the
            // Serializable branch because every enum is Serializable.
            if (Parcelable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                result.putParcelable("args", this.args as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(ChoiceType::class.java)) {
                result.putSerializable("args", this.args as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(ChoiceType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    init {
        this.args = args
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChoiceAction) return false
        if (args != other.args) return false
        return true
    }

    override fun hashCode(): Int = args.hashCode()

    override fun toString(): String = "ActionGlobalChoiceFragment(args=$args)"
}
