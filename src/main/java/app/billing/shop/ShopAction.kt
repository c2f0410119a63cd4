package app.billing.shop

/**
 * One-off actions from the shop's activity view model to ShopActivity.
 */
sealed class ShopAction {
    data object ShowPaywall : ShopAction()

    data object Finish : ShopAction()

    data object NavigateToInfo : ShopAction()

    data object NavigateToLesson : ShopAction()

    data class NavigateToRendaTo(val isPro: Boolean) : ShopAction()
}
