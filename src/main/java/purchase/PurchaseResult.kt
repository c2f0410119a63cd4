package purchase

/**
 * Outcome of a store purchase flow: Success only for an OK answer with a purchase.
 */
sealed class PurchaseResult {
    data class Success(val purchaseDetails: PurchaseDetails) : PurchaseResult()

    object Failure : PurchaseResult()
}
