/*
 * Runs the shop screen's state and its reactions to login, paywall and auth button events, on top
 * of the trial login flow it extends. Loading, mode and three consent flags are exposed as state
 * flows, and one-off navigation goes out through the action channel while cross-screen signals go
 * over the event bus. startLoading sets the loading flag, and onLoginEnded or a failed
 * onLoginSuccess clear it. Paywall analytics and notification reads run on the injected coroutine
 * scope, and the other coroutines run on viewModelScope.
 */
package app.billing.shop

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import android.app.Activity
import android.content.Intent
import purchase.ActivityRequestSource
import androidx.lifecycle.viewModelScope
import app.notification.repository.NotificationRepository
import app.sales.toAnalyticsType
import auth.Authenticator
import auth.DeviceRegister
import auth.TrialLoginHandler
import events.ActionChannels
import events.EventChannel
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.user.AuthenticationProvider
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import user.repository.UserRepository

class ShopSharedViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    authenticator: Authenticator,
    private val analytics: SettingsStore,
    deviceRegister: DeviceRegister,
    private val eventBus: EventBus,
    private val notificationRepository: NotificationRepository,
    private val coroutineScope: CoroutineScope,
) : TrialLoginHandler(crashlytics, userRepository, analytics, authenticator, deviceRegister, eventBus), ShopViewModel {
    override val actions: EventChannel<ShopAction> = ActionChannels.create(this)

    private val _isLoading = MutableStateFlow(false)
    override val isLoading = _isLoading.asStateFlow()

    /**
     * Each consent flag keeps its own eager subscription to the learning results, starting at
     * construction. mapNotNull skips null results, so a flag keeps its last value, or false until
     * the first non-null emission.
     */
    override val isTermsAndConditionsAccepted = userRepository.getLearningResults(100L)
        .mapNotNull { it?.isTermsAndConditionsAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    override val isMarketingConsentAccepted = userRepository.getLearningResults(100L)
        .mapNotNull { it?.isMarketingConsentAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    override val isAnalyticalConsentAccepted = userRepository.getLearningResults(100L)
        .mapNotNull { it?.isAnalyticalConsentAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    private val _mode = MutableStateFlow(ShopActivityMode.DASHBOARD)
    override val mode = _mode.asStateFlow()

    private var skipAuthToken = false
    override val isSkipAuthToken: Boolean
        get() = skipAuthToken

    /**
     * Returns the same channel as actions, so sends through either reach the same collectors.
     */
    fun getActionEvents(): EventChannel<ShopAction> = actions

    override fun setMode(mode: ShopActivityMode) {
        _mode.value = mode
    }

    override suspend fun shouldShowPaywall(): Boolean {
        // Any missing link in the chain (abInfo, paywallAbTest) gives null, which compares unequal
        // to true, so the answer is false.
        return userRepository.getCachedUser().abInfo?.paywallAbTest?.showPaywallScreen == true
    }

    /**
     * On success only ShowPaywall is sent, and loading stays set here. On failure loading is
     * cleared and the current mode picks which event follows Finish.
     */
    override fun onLoginSuccess(success: Boolean) {
        if (success) {
            actions.send(ShopAction.ShowPaywall)
        } else {
            _isLoading.value = false
            viewModelScope.launch {
                // first() on a StateFlow returns its current value at once, so this reads the mode
                // as of the moment the coroutine runs.
                if (_mode.first() == ShopActivityMode.ONBOARDING) {
                    getActionEvents().send(ShopAction.Finish)
                    eventBus.emit(ViewEvent.OnboardingEventWrapper(isFirstLogin = success))
                } else {
                    getActionEvents().send(ShopAction.Finish)
                    eventBus.emit(ViewEvent.DashboardEventWrapper)
                }
            }
        }
    }

    /**
     * The logins the shop starts in the build (trial) answer through flows, not activity results.
     */
    override fun handleActivityResult(source: ActivityRequestSource, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Runs on the injected scope rather than viewModelScope. For example, FetchByPosition has no
     * sales info, so the trial flag comes from the cached user and no notification is read.
     */
    override fun onSalesShownAsPaywall(salesMode: SalesMode) {
        coroutineScope.launch {
            val salesInfo = (salesMode as? SalesMode.Preloaded)?.salesInfo
            val position = when (salesMode) {
                is SalesMode.Preloaded -> salesMode.salesInfo.salesPosition.toAnalyticsType()
                is SalesMode.FetchByPosition -> salesMode.position.toAnalyticsType()
            }
            // Preloaded sales info already knows the trial state; otherwise ask the cached user.
            val hasTrialPeriod = salesInfo?.userHasTrial ?: userRepository.getCachedUser().hasTrialPeriod
            analytics.put(AnalyticsEvent.PaywallShown(position, hasTrialPeriod))
            // Only preloaded sales carrying a notification id mark it read. Failures map to false
            // (not shown), and the collected values are discarded.
            salesInfo?.notificationId?.let {
                catchErrors(notificationRepository.readNotification(it.toLong())) { onError { false } }.collect()
            }
        }
    }

    /**
     * ORGANIZATION_CODE goes to the event bus, and three providers map to navigation actions. Any
     * other provider throws inside the launched coroutine, so the error reaches viewModelScope,
     * not the caller.
     */
    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        viewModelScope.launch {
            if (model == AuthenticationProvider.ORGANIZATION_CODE) {
                eventBus.emit(ViewEvent.ShopEventData)
            } else {
                when (model) {
                    AuthenticationProvider.FACEBOOK -> {
                        getActionEvents().send(ShopAction.NavigateToInfo)
                    }

                    AuthenticationProvider.GOOGLE -> {
                        getActionEvents().send(ShopAction.NavigateToLesson)
                    }

                    AuthenticationProvider.DKT -> {
                        // Read from the cached user at click time, so the navigation carries
                        // whatever Pro state was cached then.
                        val isPro = userRepository.getCachedUser().isPro
                        getActionEvents().send(ShopAction.NavigateToRendaTo(isPro = isPro))
                    }

                    else -> throw IllegalArgumentException("This authentication is not supported")
                }
            }
        }
    }

    /**
     * The login ended, with or without an error: only the loading state ends here.
     */
    override fun onLoginEnded(throwable: Throwable?) {
        _isLoading.value = false
    }

    override fun startLoading() {
        // Cleared again by onLoginEnded or by a failed onLoginSuccess.
        _isLoading.value = true
    }

}
