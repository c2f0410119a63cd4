package prowelcome

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.billing.parent.ShopActivityMode

/**
 * The welcome a user sees once the server made them Pro (a Pro coupon, a verified purchase).
 */
interface ProWelcomeViewModel : BaseView, ActionSource<ProWelcomeAction> {
    fun setMode(mode: ShopActivityMode)

    fun onContinueClicked()

    /** The third-party login sheet was closed without a login. */
    fun onThirdPartyLoginSkipped()

    /** The organization login has logged the user in. */
    fun onOrganizationLoginFinished()

    fun onChoiceDialogResult()
}
