/*
 * Drives a login screen on top of TrialLoginHandler. The overridden hooks startLoading,
 * onLoginEnded and onLoginSuccess become the loading StateFlow and one-off NavigationAction
 * events. A login can start from an auth button, a Neptun deeplink, a DKT profile choice or
 * navigateToLogin. Each path stores the provider or deeplink state it needs before calling
 * startLogin. Consent flags are Flow<Boolean>s, each mapped from the non-null users of
 * getLearningResults(100L) by a small hand-written Flow wrapper.
 */
package app.veltarex

import events.ActionChannels
import events.EventChannel
import analytics2.SettingsStore
import auth.Authenticator
import auth.DeviceRegister
import auth.TrialLoginHandler
import com.belriria.student.model.user.User
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import crash.CrashReporter
import eventbus.EventBus
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import user.repository.UserRepository

class VeltaRexViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    analytics: SettingsStore,
    authenticator: Authenticator,
    deviceRegister: DeviceRegister,
    eventBus: EventBus,
) : TrialLoginHandler(crashlytics, userRepository, analytics, authenticator, deviceRegister, eventBus), VeltaRexView {

    /**
     * All three send calls in this class go through this one channel, which also fulfils
     * ActionSource<NavigationAction> from VeltaRexView.
     */
    override val actions: EventChannel<NavigationAction> =
        ActionChannels.create<NavigationAction>(this)

    /**
     * Reads the mutable skipAuthToken on each access, so any reader gets the value set most
     * recently, even one set after construction.
     */
    override val isSkipAuthToken: Boolean
        get() = skipAuthToken

    /** Set for a B2C user's move to DKT: the DKT login then keeps the B2C user active (EvraRixFragment). */
    var skipAuthToken = false

    /**
     * Only an accepted consent restarts the app; false is ignored, so withdrawing consent triggers
     * no navigation.
     */
    fun onMarketingConsentChanged(isMarketingConsentAccepted: Boolean) {
        if (isMarketingConsentAccepted) {
            actions.send(NavigationAction.RestartApplication)
        }
    }

    // VeltaRexView
    private val _isLoading = MutableStateFlow(false)
    /**
     * A read-only view of _isLoading that only setLoading changes; startLoading sets it to true
     * and onLoginEnded sets it to false.
     */
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    override fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    override fun onContinueB2cClicked() {
        actions.send(NavigationAction.ContinueB2cToDktLoginFlow)
    }

    /**
     * Each of the three properties calls getLearningResults(100L) on its own, so each has a
     * separate upstream. Null users are dropped before mapping, so a collector gets nothing until
     * a User is present.
     */
    override val isMarketingConsentAccepted: Flow<Boolean> =
        userRepository.getLearningResults(100L).filterNotNull().marketingConsentFlow()
    override val isTermsAndConditionsAccepted: Flow<Boolean> =
        userRepository.getLearningResults(100L).filterNotNull().termsAndConditionsFlow()
    override val isAnalyticalConsentAccepted: Flow<Boolean> =
        userRepository.getLearningResults(100L).filterNotNull().analyticalConsentFlow()

    /**
     * Every end of a login, whether or not a throwable is passed, just clears the loading flag;
     * the error is not shown here.
     */
    override fun onLoginEnded(throwable: Throwable?) {
        setLoading(false)
    }

    override fun startLoading() {
        setLoading(true)
    }

    /**
     * The off-boarding screen's "log in with DKT again": the login with the provider set before.
     */
    fun navigateToLogin() {
        startLogin()
    }

    /**
     * The provider is stored first so that it is in place when the argument-less startLogin runs.
     */
    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        setAuthenticationProvider(model)
        startLogin()
    }

    /**
     * Logged in again: the app starts over with the account.
     */
    override fun onLoginSuccess(isFirstLogin: Boolean) {
        // isFirstLogin is ignored, so first and repeat logins both restart the app.
        actions.send(NavigationAction.RestartApplication)
    }

    // DeeplinkView: a Neptun link logs in with Neptun, as the launcher does.
    override fun onNeptunLoginDeeplinkAction(neptunLogin: DeeplinkAction.NeptunLogin) {
        // The provider and the link's action are both stored before startLogin, so the login runs
        // with NEPTUN and this link's data.
        setAuthenticationProvider(AuthenticationProvider.NEPTUN)
        setNeptunLoginDeeplinkAction(neptunLogin)
        startLogin()
    }

    /**
     * Keeping the old DKT profile, or changing to the link's, both end in a login that starts
     * the app again; this screen only logs in.
     */
    override fun onDktToDktProfileChangeChoice(choice: Choice) {
        // Any Choice value other than CHANGE_DKT_PROFILE also takes the else branch.
        if (choice == Choice.CHANGE_DKT_PROFILE) {
            navigateToLogin()
        } else {
            navigateToLogin()
        }
    }

    // Extensions
    private class MarketingConsentFlow(val upstream: Flow<User>) : Flow<Boolean> {
        /**
         * Turns each User into its marketing consent flag and emits it at once in the collector's
         * coroutine; repeated equal values are passed on, not filtered out.
         */
        private class MarketingConsentCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
            override suspend fun emit(value: User) = downstream.emit(value.isMarketingConsentAccepted)
        }
        /**
         * The flow is cold: each collect starts a new collection of upstream, so every collector
         * of isMarketingConsentAccepted drives its own.
         */
        override suspend fun collect(action: FlowCollector<Boolean>) {
            upstream.collect(MarketingConsentCollector(action))
        }
    }

    /**
     * Gives the same values as map { it.isMarketingConsentAccepted } on the user flow.
     */
    private fun Flow<User>.marketingConsentFlow() = MarketingConsentFlow(this)

    /**
     * Uses the same pattern as MarketingConsentFlow but emits isTermsAndConditionsAccepted for
     * each User.
     */
    private class TermsAndConditionsFlow(val upstream: Flow<User>) : Flow<Boolean> {
        private class TermsAndConditionsCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
            override suspend fun emit(value: User) = downstream.emit(value.isTermsAndConditionsAccepted)
        }
        override suspend fun collect(action: FlowCollector<Boolean>) {
            upstream.collect(TermsAndConditionsCollector(action))
        }
    }

    private fun Flow<User>.termsAndConditionsFlow() = TermsAndConditionsFlow(this)

    /**
     * Uses the same pattern again and emits isAnalyticalConsentAccepted for each User.
     */
    private class AnalyticalConsentFlow(val upstream: Flow<User>) : Flow<Boolean> {
        private class AnalyticalConsentCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
            override suspend fun emit(value: User) = downstream.emit(value.isAnalyticalConsentAccepted)
        }
        override suspend fun collect(action: FlowCollector<Boolean>) {
            upstream.collect(AnalyticalConsentCollector(action))
        }
    }

    /**
     * Being private, this extension works only inside this class, where
     * isAnalyticalConsentAccepted uses it.
     */
    private fun Flow<User>.analyticalConsentFlow() = AnalyticalConsentFlow(this)
}
