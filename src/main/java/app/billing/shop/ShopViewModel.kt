package app.billing.shop

import android.app.Activity
import android.content.Intent
import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.StateFlow
import purchase.ActivityRequestSource

/**
 * The shop activity's view model, shared by its screens: where the shop was opened from (mode),
 * whether the server's A/B test shows the paywall, and the login a screen of the shop starts.
 */
interface ShopViewModel : BaseView, ActionSource<ShopAction> {
    val isLoading: StateFlow<Boolean>

    val mode: StateFlow<ShopActivityMode>

    fun setMode(mode: ShopActivityMode)

    /** The server's paywall A/B flag: the paywall replaces the shop and the sales screen. */
    suspend fun shouldShowPaywall(): Boolean

    /** A sales offer was shown as the paywall: logged, and its notification marked read. */
    fun onSalesShownAsPaywall(salesMode: SalesMode)

    fun onAuthButtonClicked(model: AuthenticationProvider)

    /** A result of a screen the shop started (a third-party login) comes back to the shop. */
    fun handleActivityResult(source: ActivityRequestSource, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
