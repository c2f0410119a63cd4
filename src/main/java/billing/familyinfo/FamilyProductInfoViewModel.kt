/*
 * Describes the family product info screen: the attached product as observable state, a close
 * handler, and actions published through ActionSource.
 */
package billing.familyinfo

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.model.billing.Product
import kotlinx.coroutines.flow.StateFlow

interface FamilyProductInfoViewModel : BaseView, ActionSource<FamilyProductInfoAction> {

    val attachedProduct: StateFlow<Product?>

    fun attachProduct(product: Product)

    fun onCloseButtonClicked()
}
