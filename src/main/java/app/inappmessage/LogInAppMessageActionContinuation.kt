/*
 * Records an analytics event for a tapped in-app message button once a message is loaded. The
 * event pairs the message's analytic main label with the button index, and a message without that
 * label logs nothing.
 */
package app.inappmessage

import analytics2.AnalyticsEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class LogInAppMessageActionContinuation(
    private val viewModel: InAppMessageViewModel,
    private val buttonIndex: Int,
) {
    suspend operator fun invoke() {
        val notification = viewModel.inAppMessageFlow.filterNotNull().first()
        notification.notificationAnalytic?.mainLabel?.let { mainLabel ->
            viewModel.analytics.put(
                AnalyticsEvent.InAppMessageButtonClick(
                    mainLabel = mainLabel,
                    buttonIndex = buttonIndex
                )
            )
        }
    }
}
