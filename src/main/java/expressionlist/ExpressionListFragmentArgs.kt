/*
 * Carries which expression list to show through a Bundle, with the type stored as a Parcelable
 * under the key "type"; toBundle and fromBundle must use that same key.
 */
package expressionlist

import android.os.Bundle
import androidx.navigation.NavArgs
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType

/** The expression list's one argument, which list it shows; the launch extras of its activity too. */
data class ExpressionListFragmentArgs(
    val type: ExpressionListType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpressionListFragmentArgs {
            // Lets the bundle find the app's ExpressionListType class when it unparcels the value.
            bundle.setClassLoader(ExpressionListFragmentArgs::class.java.classLoader)
            // A missing key and a stored null both end in IllegalArgumentException, so a caller
            // always gets a type.
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            @Suppress("DEPRECATION")
            val type = bundle.getParcelable<ExpressionListType>("type")
                ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            return ExpressionListFragmentArgs(type)
        }
    }
}
