package app.inappmessage

import app.base.BaseView
import app.actions.ActionSource
import com.belriria.student.model.notification.Notification
import kotlinx.coroutines.flow.StateFlow

interface InAppMessageView : BaseView, ActionSource<InAppMessageAction> {

    /**
     * Null until a notification is loaded; the continuations wait for the first non-null value.
     */
    val inAppMessageFlow: StateFlow<Notification?>

    fun showLoading()

    fun showInAppMessage(notification: Notification)

    /** The message's button at this index: its action, then the message closes. */
    fun onButtonClicked(buttonIndex: Int)

    fun dismiss()
}
