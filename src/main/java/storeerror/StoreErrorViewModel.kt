/*
 * Store error view model: calling close requests a Close action for the view.
 */
package storeerror

import app.actions.ActionSource
import app.base.BaseView

interface StoreErrorViewModel : BaseView, ActionSource<StoreErrorAction> {
    fun close()

}
