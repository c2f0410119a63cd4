package purchase

import android.app.Activity
import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.StateFlow

/**
 * The discount a redeemed coupon gave: the product the server offers the user, with the store's
 * price.
 */
interface PurchaseViewModel : BaseView, ActionSource<PurchaseAction> {
    val product: StateFlow<Product?>

    fun setMode(mode: ShopActivityMode)

    fun onContinueClicked()

    fun startPurchase(activity: Activity)
}
