package purchase

sealed class PurchaseAction {
    /** On to the shop, where the discounted product is bought. */
    data object NavigateToShop : PurchaseAction()
}
