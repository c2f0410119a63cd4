/*
 * Carries the product Gson reads from the "product" key; the private setter keeps it unassignable
 * from outside, so it stays null unless deserialization fills it.
 */
package abtest.dto

import billing.ProductDto
import com.google.gson.annotations.SerializedName

class OnboardingTrialSalesScreenAbTestDto {

    @field:SerializedName("product")
    var product: ProductDto? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingTrialSalesScreenAbTestDto) return false

        if (product != other.product) return false

        return true
    }

    override fun hashCode(): Int {
        // A null product hashes to 0, which matches equals treating two null products as equal.
        return product?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OnboardingTrialSalesScreenAbTestDto(product=$product)"
    }
}
