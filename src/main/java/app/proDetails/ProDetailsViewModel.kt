/*
 * Keeps the current user and runs GetProductPriceCoroutine for each one, and turns screen input
 * into navigation actions sent on an event channel. The init collector fills mutableUser, which
 * showRestoreSuccess reads to pick a subscription-management route. navigateBack queries purchases
 * to restore them, keeps _isLoading (exposed as proStatus) true while the query runs, caches any
 * returned user and reports the outcome as an info action.
 */
package app.proDetails

import events.ActionChannels
import events.EventChannel
import crash.CrashReporter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.billing.ProductRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.user.SubscriptionProvider
import com.belriria.student.model.user.User
import com.belriria.student.network.error.BelririaApiError
import user.repository.UserRepository

internal class ProDetailsViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    internal val productRepository: ProductRepository
) : BaseViewModel(crashlytics, userRepository), ProDetailsView {

    override val actions: EventChannel<ProDetailsAction> = ActionChannels.create(this)

    /**
     * Reads false until the settings flow first emits, then follows it for as long as
     * sharingStarted keeps it shared in viewModelScope.
     */
    override val loadingFlow: StateFlow<Boolean> =
        userRepository.getSettings().stateIn(viewModelScope, sharingStarted, false)

    /**
     * Set true when a restore query starts and back to false once that flow completes, whether by
     * success, error or cancellation.
     */
    private val _isLoading = MutableStateFlow(false)

    override val proStatus: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null until the first user arrives. The init collector drops null emissions, so it never
     * resets this to null.
     */
    internal val mutableUser = MutableStateFlow<User?>(null)

    override val userFlow: StateFlow<User?> = mutableUser.asStateFlow()

    init {
        viewModelScope.launch {
            userRepository.getLearningResults(100L).filterNotNull().collectLatest {
                mutableUser.value = it
                // Run inside collectLatest, so a newer user cancels the product fetch still running
                // for the previous one, whose price would otherwise overwrite the newer user.
                GetProductPriceCoroutine(this@ProDetailsViewModel).run()
            }
        }
    }

    override fun showLoading() {
        actions.send(ProDetailsAction.NavigateToShop)
    }

    override fun dismiss() {
        actions.send(ProDetailsAction.Back)
    }

    override fun showRestoreSuccess() {
        viewModelScope.launch {
            // Suspends until a user is loaded, so an early call still routes once data arrives.
            val user = userFlow.filterNotNull().first()
            val payment = user.subscriptionState.payment
            // Cross-platform subscriptions lead to an info screen for their provider. Any provider
            // other than WEB or IOS throws inside this launched coroutine.
            if (payment.isCrossPlatformSubscription) {
                actions.send(
                    ProDetailsAction.NavigateToInfo(
                        when (payment.subscriptionProvider) {
                            SubscriptionProvider.WEB -> InfoType.CrossPlatformSubscriptionWeb
                            SubscriptionProvider.IOS -> InfoType.CrossPlatformSubscriptioniOS
                            else -> throw IllegalArgumentException("Invalid subscription provider ${payment.subscriptionProvider}!")
                        }
                    )
                )
            } else {
                // Sends nothing when the payment has no product or the product has no storeId.
                payment.product?.run {
                    storeId?.let {
                        actions.send(ProDetailsAction.NavigateToPlayStoreSubscriptions(it))
                    }
                }
            }
        }
    }

    override fun navigateBack() {
        viewModelScope.launch {
            productRepository.queryPurchases()
                .onStart { _isLoading.value = true }
                .catchErrors {
                    // An API error with code 625 is shown to the user instead of being passed on
                    onError { cause ->
                        if (cause is BelririaApiError && cause.code == 625) {
                            actions.send(ProDetailsAction.NavigateToInfo(InfoType.RestorePurchaseError(cause.message)))
                            // Returning false keeps this error from going on past catchErrors;
                            // every other error returns true.
                            false
                        } else {
                            true
                        }
                    }
                    onRetry {
                        // A retry starts the whole restore again in a new coroutine, so the
                        // loading flag goes back to true.
                        navigateBack()
                    }
                }
                .onCompletion {
                    _isLoading.value = false
                }
                .onEach { result ->
                    result.user?.let { userRepository.cacheUser(it) }
                }
                .map {
                    // Each result's user is cached first, then the result becomes a success info
                    // action carrying its message.
                    ProDetailsAction.NavigateToInfo(InfoType.RestorePurchaseSuccess(it.message))
                }
                .collect {
                    actions.send(it)
                }
        }
    }
}
