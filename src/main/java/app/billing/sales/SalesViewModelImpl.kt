/*
 * Runs a sales screen: it holds the sales info, a loading flag and a channel of navigation events
 * that the screen reads. The screen picks a mode with selectMode. The init collector then either
 * fetches sales info for a position through the purchase manager or takes preloaded info, records
 * the purchase state to analytics and, when there is a notification id, starts reading that
 * notification. Button handlers turn the current state into navigation events. Restore queries
 * purchases and caches any returned user, the purchase button routes by kids status and trial, and
 * doAction handles the parent gate's answer.
 */
package app.billing.sales

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import app.base.BaseViewModel
import app.billing.ProductRepository
import app.notification.repository.NotificationRepository
import app.sales.toPositionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import events.ActionChannels
import crash.CrashReporter
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.isKidsUser
import com.belriria.student.network.error.BelririaApiError
import purchase.QueryPurchasesState
import subscription.PurchaseManager
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

/**
 * Notification reading launches in the supplied coroutineScope, not in viewModelScope like the
 * other work here.
 */
class SalesViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
    private val subscriptionRepository: PurchaseManager,
    internal val notificationRepository: NotificationRepository,
    private val coroutineScope: CoroutineScope,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String,
    private val analytics: SettingsStore,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), SalesView {

    override val actions = ActionChannels.create<NavigationEvent>(this)

    val actionsChannel get() = actions

    override val isRestorePurchaseAvailable = userRepository.getSettings().stateIn(viewModelScope, sharingStarted(), false)

    /**
     * Only the restore query sets this: true when it starts and false when it completes.
     */
    private val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null means no sales info yet; it is internal rather than private, so other classes in this
     * module can write it.
     */
    internal val _salesInfo = MutableStateFlow<SalesInfo?>(null)
    private val salesInfo = _salesInfo.asStateFlow()

    private val mode = MutableStateFlow<SalesMode?>(null)
    /**
     * This skips the initial null and any mode equal to the previous one, so selecting the same
     * mode twice does not fetch again.
     */
    private val firstMode: Flow<SalesMode> = mode.filterNotNull().distinctUntilChanged()

    /**
     * False before the first result and whenever the learning results are null.
     */
    override val isKidsCourse: StateFlow<Boolean> = userRepository.getLearningResults(100L)
        .map { it?.isKidsUser ?: false }
        .stateIn(viewModelScope, sharingStarted(), false)

    init {
        viewModelScope.launch {
            // collectLatest cancels work for an older mode when a new one arrives. A fetch
            // launches its own child of viewModelScope, so a later mode does not cancel a fetch
            // already running.
            firstMode.collectLatest {
                when (it) {
                    is SalesMode.FetchByPosition -> viewModelScope.fetchSalesInfo(it.position)
                    is SalesMode.Preloaded -> {
                        _salesInfo.value = it.salesInfo
                        emitPurchaseState(it.salesInfo)
                        it.salesInfo.notificationId?.loadNotificationSales()
                    }
                }
            }
        }
    }

    /**
     * The single repository call is wrapped in a flow so catchErrors can handle its failure. If
     * the flow ends with no value, the launch returns without touching the sales info.
     */
    private fun CoroutineScope.fetchSalesInfo(position: SalesPosition) {
        launch {
            // A failed fetch is shown with "try again" behind it, which fetches again.
            val info = flow { emit(subscriptionRepository.getSalesInfo(position)) }
                .catchErrors { onRetry { viewModelScope.fetchSalesInfo(position) } }.firstOrNull() ?: return@launch
            // On success the info and its position go to UpdateSalesInfoContinuation, which is
            // invoked as a function.
            UpdateSalesInfoContinuation(this@SalesViewModelImpl, position)(info)
        }
    }

    private fun Long.loadNotificationSales() {
        // The continuation gets this id and runs in coroutineScope; the call returns at once.
        coroutineScope.launch(block = ReadNotificationContinuation(this@SalesViewModelImpl, this@loadNotificationSales))
    }

    /**
     * With no info, the event reports NOT_LOADED and the cached user's trial flag. With info, a
     * position that toPositionType maps to null also falls back to NOT_LOADED.
     */
    internal suspend fun emitPurchaseState(info: SalesInfo?) {
        analytics.put(
            AnalyticsEvent.TrialPurchaseState(
                info?.salesPosition.toPositionType() ?: AnalyticsEvent.TrialPurchaseState.Position.NOT_LOADED,
                info?.userHasTrial ?: userRepository.getCachedUser().hasTrialPeriod
            )
        )
    }

    override fun selectMode(mode: SalesMode) {
        // This is the only write to mode; the init collector reacts to it.
        this.mode.value = mode
    }

    override fun salesInfoFlow(): StateFlow<SalesInfo?> = salesInfo

    override fun closeSales() {
        analytics.put(AnalyticsEvent.SalesScreenEvent(AnalyticsEvent.SalesScreenEvent.Type.SALES_SCREEN_CLOSE))
        actions.send(NavigationEvent.Close)
    }

    override fun showError() {
        actions.send(NavigationEvent.NavigateToWebView(termsAndConditionsUrl))
    }

    override fun onTrialClicked() {
        actions.send(NavigationEvent.NavigateToWebView(privacyPolicyUrl))
    }

    override fun onRestorePurchaseButtonClicked() {
        // Each tap, and each retry (which calls this method again), starts a separate query.
        viewModelScope.launch {
            productRepository.queryPurchases()
                .onStart { _isLoading.value = true }
                .catchErrors {
                    // Returns false when the error was handled here
                    onError { error ->
                        if (error is BelririaApiError && error.code == 625) {
                            actions.send(NavigationEvent.NavigateToInfo(InfoType.RestorePurchaseError(error.message)))
                            false
                        } else {
                            true
                        }
                    }
                    onRetry { onRestorePurchaseButtonClicked() }
                }
                .onCompletion { _isLoading.value = false }
                .onEach { it.user?.let { user -> userRepository.cacheUser(user) } }
                .mapLatest<QueryPurchasesState, NavigationEvent> {
                    NavigationEvent.NavigateToInfo(InfoType.RestorePurchaseSuccess(it.message))
                }
                .collect(actions::send)
        }
    }

    override fun onBecomeProButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            analytics.put(AnalyticsEvent.SalesScreenEvent(AnalyticsEvent.SalesScreenEvent.Type.SALES_SCREEN_CTA))
            // first() on a StateFlow returns the current value at once, so info that is still null
            // gives SHOP.
            val position = salesInfoFlow().first()?.salesPosition ?: SalesPosition.SHOP
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(NavigationEvent.ShowBravoFen(position))
            } else {
                // This suspends until sales info exists, so a tap before loading waits instead of
                // failing. The position was fixed above, so it may still be SHOP even though the
                // info arrived later.
                salesInfoFlow().filterNotNull().first().let {
                    actions.send(
                        if (it.userHasTrial) NavigationEvent.NavigateToTrialExplainer(position)
                        else NavigationEvent.NavigateToShop(position)
                    )
                }
            }
        }
    }

    /**
     * The parent gate's answer: once a parent passed it, the user goes where the purchase button
     * leads everyone else; with no sales info yet, to the shop.
     */
    override fun doAction(action: ProcessBravoFenResultRequested) {
        // Any other result, including a missing key (getString gives null), returns without
        // navigating.
        if (action.bundle.getString("parent_gate_result_key") != "parent_gate_success") return
        // This reads the current value without waiting, unlike onBecomeProButtonClicked, so
        // missing info leads straight to the shop.
        val info = salesInfo.value
        val position = info?.salesPosition ?: SalesPosition.SHOP
        actions.send(
            if (info != null && info.userHasTrial) NavigationEvent.NavigateToTrialExplainer(position)
            else NavigationEvent.NavigateToShop(position)
        )
    }
}
