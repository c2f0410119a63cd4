package purchase

import com.android.billingclient.api.Purchase

/**
 * A store purchase with the price it was bought at, as sent to the server for verification.
 */
data class PurchaseDetails(
    val purchase: Purchase,
    val currency: String,
    val priceMicros: Long,
    val salesPosition: String?
)
