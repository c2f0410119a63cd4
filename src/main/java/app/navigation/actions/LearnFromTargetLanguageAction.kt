/*
 * Targets the same global choice destination as ChoiceAction, but the constructor accepts only the
 * ChoiceType.LearnFromTargetLanguage case. The value is stored widened to ChoiceType and written
 * under "args".
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.feature.choice_dialog.ChoiceType

class LearnFromTargetLanguageAction(
    args: ChoiceType.LearnFromTargetLanguage,
): NavDirections {
    private val args: ChoiceType
    override val actionId: Int = R.id.action_global_choiceFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is against ChoiceType, the declared field type, so the branch is the same
            // on every read.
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
        // Because of this type check, a ChoiceAction holding equal args is never equal to this
        // action, even though both use the same actionId and print the same toString text.
        if (other !is LearnFromTargetLanguageAction) return false
        if (args != other.args) return false
        return true
    }

    override fun hashCode(): Int = args.hashCode()

    override fun toString(): String = "ActionGlobalChoiceFragment(args=$args)"
}
