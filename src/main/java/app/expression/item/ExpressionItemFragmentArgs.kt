/*
 * Converts a single required Expression argument to and from an Android Bundle under the key
 * "expression". toBundle checks the Expression class at runtime to choose Parcelable or
 * Serializable storage. fromBundle reads the value back and throws on a missing key, a null value
 * or a type that supports neither.
 */
package app.expression.item

import android.os.Bundle
import android.os.Parcelable
import com.belriria.student.model.learning.expression.Expression
import java.io.Serializable
import androidx.navigation.NavArgs

data class ExpressionItemFragmentArgs(
    val expression: Expression
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Expression::class.java)) {
            result.putParcelable("expression", this.expression as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Expression::class.java)) {
            result.putSerializable("expression", this.expression as Serializable)
        } else {
            throw UnsupportedOperationException(Expression::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpressionItemFragmentArgs {
            // Setting this class loader lets custom Parcelable types in the bundle be
            // unmarshalled.
            bundle.classLoader = ExpressionItemFragmentArgs::class.java.classLoader
            val __expression : Expression?
            if (bundle.containsKey("expression")) {
                if (Parcelable::class.java.isAssignableFrom(Expression::class.java) ||
                    Serializable::class.java.isAssignableFrom(Expression::class.java)) {
                    __expression = bundle.get("expression") as Expression?
                } else {
                    throw UnsupportedOperationException(Expression::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null fails here instead of producing an args
                // object.
                if (__expression == null) {
                    throw IllegalArgumentException("Argument \"expression\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"expression\" is missing and does not have an android:defaultValue")
            }
            return ExpressionItemFragmentArgs(__expression)
        }
    }
}
