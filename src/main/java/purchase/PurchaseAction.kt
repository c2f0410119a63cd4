package purchase

sealed class PurchaseAction {
    /** The store's purchase of the promoted product, started with the fragment's activity. */
    data object StartPurchase : PurchaseAction()
}
