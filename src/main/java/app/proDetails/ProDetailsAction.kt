/*
 * Lists the one-shot requests that subscribeToActions turns into back navigation, shop, info sheet
 * or store subscription screens.
 */
package app.proDetails

import com.belriria.student.feature.billing.info.InfoType

sealed class ProDetailsAction {
  data object Back : ProDetailsAction()
  data object NavigateToShop : ProDetailsAction()
  data class NavigateToInfo(val infoType: InfoType) : ProDetailsAction()
  data class NavigateToPlayStoreSubscriptions(val subscriptionId: String) : ProDetailsAction()
}
