/*
 * Describes the navigation from the paywall to the other-packages screen, carrying an optional
 * preselected product and a reveal flag in the argument bundle; the no-argument constructor gives
 * null and false.
 */
package paywall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belriria.student.R
import com.belriria.student.model.billing.Product
import java.io.Serializable

class ToOtherPackagesDirections(
    private val preselectedProduct: Product?,
    private val fullPriceAnnualRevealed: Boolean,
) : NavDirections {
    override val actionId: Int = R.id.action_paywallFragment_to_paywallOtherPackagesFragment

    constructor() : this(null, false)

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
                // A null product is stored as a null entry under its key, so the key is present
                // either way.
                result.putParcelable("preselectedProduct", preselectedProduct)
            } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
                result.putSerializable("preselectedProduct", preselectedProduct as Serializable?)
            }
            // The flag is always written, so the key exists even when it is false.
            result.putBoolean("fullPriceAnnualRevealed", fullPriceAnnualRevealed)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToOtherPackagesDirections) return false
        if (preselectedProduct != other.preselectedProduct) return false
        if (fullPriceAnnualRevealed != other.fullPriceAnnualRevealed) return false
        return true
    }

    override fun hashCode(): Int {
        // A null product hashes as 0; with false, Boolean.hashCode gives 1237, so the result is 0
        // × 31 + 1237 = 1237.
        var result = preselectedProduct?.hashCode() ?: 0
        result = 31 * result + fullPriceAnnualRevealed.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionPaywallFragmentToOtherPackagesFragment(" +
            "preselectedProduct=$preselectedProduct" +
            ", fullPriceAnnualRevealed=$fullPriceAnnualRevealed" +
            ")"
    }
}
