package prowelcome

import app.base.BaseViewModel
import com.belriria.student.feature.billing.parent.ShopActivityMode
import crash.CrashReporter
import events.ActionChannels
import events.EventChannel
import user.repository.UserRepository

class ProWelcomeViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), ProWelcomeViewModel {

    override val actions: EventChannel<ProWelcomeAction> = ActionChannels.create(this)

    private var mode = ShopActivityMode.DASHBOARD

    override fun setMode(mode: ShopActivityMode) {
        this.mode = mode
    }

    override fun onContinueClicked() {
        actions.send(if (mode == ShopActivityMode.ONBOARDING) ProWelcomeAction.NavigateToDashboard else ProWelcomeAction.Close)
    }

    // A sheet the welcome opened has answered: the welcome ends as with its button.
    override fun onThirdPartyLoginSkipped() = onContinueClicked()

    override fun onOrganizationLoginFinished() = onContinueClicked()

    override fun onChoiceDialogResult() = onContinueClicked()
}
