/*
 * Turns the trial explainer's clicks into actions on its channel: Close, or NavigateToShop with
 * the position given to initialize.
 */
package app.trialexplainer

import app.analytics.TrialExplainerAction
import app.analytics.TrialExplainerViewModel
import app.base.BaseViewModel
import com.belriria.student.model.billing.sales.SalesPosition
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import user.repository.UserRepository

class TrialExplainerViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), TrialExplainerViewModel {

    override val actions: EventChannel<TrialExplainerAction> = ActionChannels.create(this)

    /**
     * SHOP is used when initialize has not run before continue is clicked.
     */
    private var salesPosition = SalesPosition.SHOP

    override fun initialize(source: SalesPosition) {
        salesPosition = source
    }

    /**
     * The close button and close() send the same Close action.
     */
    override fun onCloseClicked() {
        close()
    }

    override fun close() {
        actions.send(TrialExplainerAction.Close)
    }

    override fun onContinueButtonClicked() {
        // Reads salesPosition at click time, so the latest initialize decides it.
        actions.send(TrialExplainerAction.NavigateToShop(salesPosition))
    }
}
