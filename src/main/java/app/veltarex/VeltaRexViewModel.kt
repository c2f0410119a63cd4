package app.veltarex

import events.ActionChannels
import events.EventChannel
import analytics2.SettingsStore
import auth.Authenticator
import auth.DeviceRegister
import auth.TrialLoginHandler
import com.belriria.student.model.user.User
import crash.CrashReporter
import eventbus.EventBus
import flowutil.FlowTransform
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

    private val actions: EventChannel<NavigationAction> =
        ActionChannels.create<VeltaRexView, NavigationAction>(this)
    override fun getActions(): EventChannel<NavigationAction> = actions

    override fun isSkipAuthToken(): Boolean = false

    override fun onMarketingConsentChanged(isMarketingConsentAccepted: Boolean) {
        if (isMarketingConsentAccepted) {
            // Only acceptance restarts the application; declining sends no action.
            actions.send(NavigationAction.RestartApplication)
        }
    }

    // VeltaRexView
    private val _isLoading = MutableStateFlow(false)
    /**
     * Read-only view, so only setLoading changes it; setting an equal value emits nothing, as
     * StateFlow skips equal values.
     */
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    override fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    override fun onContinueB2cClicked() {
        actions.send(NavigationAction.ContinueB2cToDktLoginFlow)
    }

    /**
     * Each consent property calls observeUser separately rather than sharing one upstream flow
     * between the three.
     */
    override val isMarketingConsentAccepted: Flow<Boolean> =
        FlowTransform(userRepository.getLearningResults(100L), 3).marketingConsentFlow()
    override val isTermsAndConditionsAccepted: Flow<Boolean> =
        FlowTransform(userRepository.getLearningResults(100L), 3).termsAndConditionsFlow()
    override val isAnalyticalConsentAccepted: Flow<Boolean> =
        FlowTransform(userRepository.getLearningResults(100L), 3).analyticalConsentFlow()

    /**
     * An error only clears the loading flag; the throwable is neither reported nor shown here.
     */
    override fun onError(throwable: Throwable) {
        setLoading(false)
    }

    /**
     * Routes the inherited showLoading hook into the same state that onError clears.
     */
    override fun showLoading() {
        setLoading(true)
    }

    // Extensions
    private class MarketingConsentFlow(val upstream: Flow<User>) : Flow<Boolean> {
        private class MarketingConsentCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
            override suspend fun emit(value: User) = downstream.emit(value.isMarketingConsentAccepted)
        }
        override suspend fun collect(action: FlowCollector<Boolean>) {
            upstream.collect(MarketingConsentCollector(action))
        }
    }

    private fun Flow<User>.marketingConsentFlow() = MarketingConsentFlow(this)

    /**
     * Same mapping as above, for the terms and conditions flag.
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
     * Same mapping as above, for the analytical consent flag.
     */
    private class AnalyticalConsentFlow(val upstream: Flow<User>) : Flow<Boolean> {
        private class AnalyticalConsentCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
            override suspend fun emit(value: User) = downstream.emit(value.isAnalyticalConsentAccepted)
        }
        override suspend fun collect(action: FlowCollector<Boolean>) {
            upstream.collect(AnalyticalConsentCollector(action))
        }
    }

    private fun Flow<User>.analyticalConsentFlow() = AnalyticalConsentFlow(this)
}
