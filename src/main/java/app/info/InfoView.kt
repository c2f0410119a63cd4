/*
 * Contract for the info sheet's view model: it exposes the current InfoType, takes user input, and
 * emits InfoAction events.
 */
package app.info

import app.actions.ActionSource
import app.base.BaseView
import com.belriria.student.feature.billing.info.InfoType
import kotlinx.coroutines.flow.StateFlow

interface InfoView : BaseView, ActionSource<InfoAction> {
    val model: StateFlow<InfoType?>

    fun onButtonClicked()
    fun onCancel()
    fun onLinkClicked(url: String)

    fun setInfoType(infoType: InfoType)
}
