package api.request

import billing.PaymentToken
import com.google.gson.annotations.SerializedName

/**
 * Every purchase the store still holds for this account; the server decides what they grant.
 */
data class PlayStoreRestoreRequest(
    val platform: String = "android",
    @SerializedName("payment_tokens")
    val paymentTokens: List<PaymentToken>
)
