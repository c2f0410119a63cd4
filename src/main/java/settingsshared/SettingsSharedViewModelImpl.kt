/*
 * Backs a shared settings screen on top of the TrialLoginHandler login flow: it exposes a loading
 * flag, three consent flags taken from the user repository, and a channel of LearnAction commands
 * for the UI. Auth button clicks go through onAuthButtonClicked, which records a Login analytics
 * event or emits on the event bus, then sends a navigation action. The skip-auth-token flag is
 * shared with the event bus subscription started in init, and onCleared drops pending Login
 * analytics parameters before the base class cleans up.
 */
package settingsshared

import events.ActionChannels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import crash.CrashReporter
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.user.User
import com.belriria.student.model.user.AuthenticationProvider
import user.repository.UserRepository
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import analytics2.AnalyticsEvent
import analytics2.AnalyticsEvent.Login
import analytics2.PendingEventParams
import analytics2.SettingsStore
import auth.Authenticator
import auth.DeviceRegister
import auth.TrialLoginHandler
import eventbus.EventBus
import eventbus.ViewEvent

internal class SettingsSharedViewModelImpl(
    crashlytics: CrashReporter, userRepository: UserRepository,
    private val analytics: SettingsStore,
    authenticator: Authenticator,
    deviceRegister: DeviceRegister,
    private val eventBus: EventBus
) : TrialLoginHandler(
    crashlytics,
    userRepository,
    analytics,
    authenticator,
    deviceRegister,
    eventBus
), SettingsSharedViewModel {

    /**
     * Read-only view of skipAuthToken; the backing var is written here only by the SettingsEvent
     * subscription.
     */
    override val shouldSkipAuthToken: Boolean
        get() = skipAuthToken
    private var skipAuthToken = false

    override val actions = ActionChannels.create<LearnAction>(this)

    private val _isLoading = MutableStateFlow(false)
    override val isLoading = _isLoading.asStateFlow()

    /**
     * The subscription lives in viewModelScope, so it stops when the view model is cleared, and
     * every SettingsEvent resets skipAuthToken to false.
     */
    init {
        viewModelScope.launch {
            eventBus.subscribe(ViewEvent.SettingsEvent::class) {
                skipAuthToken = false
            }
        }
    }

    /**
     * Each flag reads its own getLearningResults(100L) flow, starts as false, and collects eagerly
     * in viewModelScope so the value is current before any UI collects it.
     */
    override val isTermsAndConditionsAccepted = TermsAcceptedFlow(userRepository.getLearningResults(100L))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val isMarketingConsentAccepted = MarketingConsentFlow(userRepository.getLearningResults(100L))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val isAnalyticalConsentAccepted = AnalyticalConsentFlow(userRepository.getLearningResults(100L))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override fun onCleared() {
        // Pending parameters for the Login event type are erased first, then the base class
        // clears.
        analytics.erase(PendingEventParams(Login::class, null))
        super.onCleared()
    }

    /**
     * Forwards only non-null terms flags: a null user or a null field emits nothing, so the
     * StateFlow keeps its last value (false if none arrived yet).
     */
    private class TermsAcceptedFlow(private val source: Flow<User?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { user ->
                user?.isTermsAndConditionsAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * Same filtering as TermsAcceptedFlow, applied to the marketing consent field.
     */
    private class MarketingConsentFlow(private val source: Flow<User?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { user ->
                user?.isMarketingConsentAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * Same filtering, applied to the analytical consent field.
     */
    private class AnalyticalConsentFlow(private val source: Flow<User?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { user ->
                user?.isAnalyticalConsentAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * The two branches act on different things: true only sends ShowLoading and leaves isLoading
     * unchanged, while false clears isLoading without sending an action; startLoading is what sets
     * the flag to true.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) actions.send(LearnAction.ShowLoading)
        else _isLoading.value = false
    }

    override fun onClose() {
        actions.send(LearnAction.Close)
    }

    /**
     * The outcome is ignored; success and failure both simply end the loading state.
     */
    override fun onLoginEnded(throwable: Throwable?) {
        _isLoading.value = false
    }

    override fun startLoading() {
        _isLoading.value = true
    }

    /**
     * The linked account reaches the settings through the user flow; nothing else to do here.
     */
    override fun onLoginSuccess(isFirstLogin: Boolean) {
    }

    /**
     * All work runs in a coroutine, so this returns at once and any exception raised below
     * surfaces in viewModelScope rather than to the caller.
     */
    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        viewModelScope.launch {
            // Organization codes take a separate path: they emit ShopEventData on the bus and
            // return, with no analytics or action.
            if (model == AuthenticationProvider.ORGANIZATION_CODE) {
                eventBus.emit(ViewEvent.ShopEventData)
                return@launch
            }
            when (model) {
                AuthenticationProvider.FACEBOOK -> {
                    analytics.putAll(
                        arrayOf<AnalyticsEvent>(
                            Login(
                                Login.Screen.SETTINGS,
                                Login.Method.FACEBOOK,
                            )
                        ),
                        false
                    )
                    actions.send(LearnAction.NavigateToInfo)
                }

                AuthenticationProvider.GOOGLE -> {
                    analytics.putAll(
                        arrayOf<AnalyticsEvent>(
                            Login(
                                Login.Screen.SETTINGS,
                                Login.Method.GOOGLE,
                            )
                        ),
                        false
                    )
                    actions.send(LearnAction.NavigateToLesson)
                }

                // For DKT, no analytics event is recorded and the pro status of the cached user is
                // passed to the navigation action.
                AuthenticationProvider.DKT -> {
                    val user = userRepository.getCachedUser()
                    val isPro = user.isPro
                    actions.send(LearnAction.NavigateToRendaTo(isPro))
                }

                else -> {
                    // Every provider not matched above, for example any added to the enum later,
                    // ends here.
                    throw IllegalArgumentException("This authentication is not supported")
                }
            }
        }
    }
}
