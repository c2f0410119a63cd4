/*
 * Declares the institutional login screen's contract. StateFlows cover step, loading, invitation
 * code and primary-button label and enabled state. An event channel carries actions, and handlers
 * cover button, link and FAQ-closed events. updateState sets all inputs in one call.
 */
package app.evrarix.coroutines

import app.base.BaseView
import com.belriria.student.feature.institutional_user.institutional_login.CancelSubscriptionFaqType
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixAction
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixStep
import events.EventChannel
import kotlinx.coroutines.flow.StateFlow

/** The institutional login screen (B2C to DKT switch, subscription cancel, public-administration e-mail check). */
interface EvraRixViewModel : BaseView {
    /**
     * The flow may hold null, so collectors must handle a missing step.
     */
    fun getStep(): StateFlow<EvraRixStep?>
    /**
     * Only step and isPro are non-null; the FAQ type, login requirement and both tokens may be
     * null.
     */
    fun updateState(
        cancelSubscriptionFaqType: CancelSubscriptionFaqType?,
        dktLoginRequirement: DktLoginRequirement?,
        step: EvraRixStep,
        publicAdministrationAuthToken: String?,
        publicAdministrationPollToken: String?,
        isPro: Boolean,
    )
    /**
     * One-off actions go through an event channel rather than a StateFlow.
     */
    fun getActions(): EventChannel<EvraRixAction>
    fun checkLoginStatus()
    fun getLoadingState(): StateFlow<Boolean>
    fun onPrimaryButtonClicked()
    fun onSecondaryButtonClicked()
    fun getInvitationCode(): StateFlow<String?>
    fun getPrimaryButtonLabelParam(): StateFlow<String?>
    fun getPrimaryButtonEnabled(): StateFlow<Boolean>
    fun onCancelSubscriptionFaqClosed()
    fun onLinkClicked(url: String)
}
