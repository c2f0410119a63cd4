/*
 * Actions the info view model sends to its fragment: open a link, post a result, or close.
 */
package app.info

import com.belriria.student.feature.billing.info.InfoType

sealed class InfoAction {
    data class NavigateToWebView(val url: String) : InfoAction()
    data class SendResultAndDismiss(val infoType: InfoType) : InfoAction()
    data class SendResult(val infoType: InfoType) : InfoAction()
    data object Close : InfoAction()
}
