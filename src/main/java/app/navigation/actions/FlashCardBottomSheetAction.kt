/*
 * Packages an Expression as navigation directions for the global flash card bottom sheet
 * destination, always with showFavouriteButton set to true. The arguments getter writes the
 * expression under "expression" and the flag under "showFavouriteButton". It throws if Expression
 * is neither Parcelable nor Serializable.
 */
package app.navigation.actions

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import com.belriria.student.R
import com.belriria.student.model.learning.expression.Expression

class FlashCardBottomSheetAction(
    expression: Expression,
): NavDirections {
    private val expression: Expression
    private val showFavouriteButton: Boolean
    override val actionId: Int = R.id.action_global_flashCardBottomSheetFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a type that implements both is stored
            // as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(Expression::class.java)) {
                result.putParcelable("expression", this.expression as Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(Expression::class.java)) {
                result.putSerializable("expression", this.expression as java.io.Serializable)
            } else {
                throw UnsupportedOperationException(Expression::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("showFavouriteButton", this.showFavouriteButton)
            return result
        }

    init {
        this.expression = expression
        // The flag has no constructor parameter, so it is true on every instance.
        this.showFavouriteButton = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashCardBottomSheetAction) return false
        if (expression != other.expression) return false
        return showFavouriteButton == other.showFavouriteButton
    }

    /**
     * On the JVM, Boolean.hashCode is 1231 for true, so an expression hash of 10 gives 10*31+1231
     * = 1541.
     */
    override fun hashCode(): Int = expression.hashCode() * 31 + showFavouriteButton.hashCode()

    override fun toString(): String =
        "ActionGlobalFlashCardBottomSheetFragment(expression=$expression, showFavouriteButton=$showFavouriteButton)"
}
