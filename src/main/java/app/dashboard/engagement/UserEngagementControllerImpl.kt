/*
 * A view model that decides what the home learn screen is asked to do, sending each step as a
 * UserEngagementAction on one channel. Each time the screen appears it runs a chain in which the
 * first step that acts ends the pass: the marketing consent dialog, then the stored startup
 * action, then the stored deeplink, and otherwise the notification list. Home tooltips run on a
 * separate path. They start only after onLessonContentLoaded and restartFlow have both set their
 * flag in tooltipStartConditions, and that flag pair is cleared before each run.
 */
package app.dashboard.engagement

import androidx.lifecycle.viewModelScope
import app.action.ActionScope
import app.action.NotificationType
import app.base.BaseViewModel
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import events.ActionChannels
import app.notification.repository.NotificationRepository
import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.notification.Notification
import engagement.UserEngagementController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import user.repository.UserRepository
import usersettings.ConsentType
import usersettings.UserSettingsRepository

/**
 * Handles conditional flow actions
 * */
@Suppress("StaticFieldLeak")
internal class UserEngagementControllerImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val notificationRepository: NotificationRepository,
    internal val userSettingsRepository: UserSettingsRepository,
    internal val eventBus: EventBus
) : BaseViewModel(crashlytics, userRepository), UserEngagementController {

    /**
     * Stays null until postDeeplinkAction sets it; after a link is handled it holds
     * DeeplinkAction.Consumed.
     */
    private val deeplinkAction = MutableStateFlow<DeeplinkAction?>(null)
    /**
     * Stays null until onStartupAction sets it; after a startup action is handled it holds
     * StartupAction.Nothing.
     */
    private val startupAction = MutableStateFlow<StartupAction?>(null)
    /**
     * Every action this class produces goes through this channel, and getEngagementFlow exposes it
     * to the screen.
     */
    val userEngagementActions = ActionChannels.create<UserEngagementAction>(this)

    /**
     * Set only by onLessonContentLoaded and passed unchanged into ShowLessonTooltip.
     */
    private var nextLessonToContinueWithIndex: Int? = null
    /**
     * The progress tooltip needs a value above zero, so it cannot show before
     * onLessonContentLoaded reports stars.
     */
    private var starsCount: Int = 0

    /**
     * Each flag is set by a different caller, and the collector in init fires once both are true.
     */
    internal val tooltipStartConditions = MutableStateFlow(TooltipStartConditions())

    init {
        viewModelScope.launch {
            tooltipStartConditions
                // Only collect when both conditions are met
                .filter { it.lessonContentLoaded && it.notificationsFetched }
                // Reset flag so it won't fire again until we get a new Ready signal
                .collect {
                    // The flags are cleared before the tooltips run, so both must be set again
                    // before another run can start.
                    tooltipStartConditions.value = TooltipStartConditions()
                    showTooltipsIfNeeded()
                }
        }
    }

    override fun getEngagementFlow(): Flow<UserEngagementAction> = userEngagementActions

    override fun postDeeplinkAction(deeplinkAction: DeeplinkAction) {
        this.deeplinkAction.value = deeplinkAction
    }

    override fun onLessonContentLoaded(starsCount: Int, nextLessonToContinueWithIndex: Int?) {
        this.nextLessonToContinueWithIndex = nextLessonToContinueWithIndex
        this.starsCount = starsCount
        // copy keeps notificationsFetched as it is, so the two flags can arrive in either order.
        tooltipStartConditions.value = tooltipStartConditions.value.copy(lessonContentLoaded = true)
    }

    /**
     * Starts sending [UserEngagementAction]
     * */
    override fun onLearnScreenAppeared() {
        viewModelScope.launch {
            // Step one of the chain: while the consent dialog is pending, nothing further runs in
            // this pass.
            if (showMarketingConsentIfNeeded()) {
                return@launch
            }
            // Suspends until onStartupAction has set a value. A value of Nothing returns false, so
            // the chain moves on.
            if (startupAction.filterNotNull().first().handle()) {
                return@launch
            }
            // Suspends likewise until postDeeplinkAction has set a value. A handled link turns
            // into Consumed.
            if (deeplinkAction.filterNotNull().first().handle()) {
                return@launch
            }
            // Always the last in chain
            collectNotifications()
        }
    }

    override fun refreshState() {
        viewModelScope.launch {
            // Tries to show the home progress tooltip
            val homeProgressFlowShown = userSettingsRepository
                .observeConsent(ConsentType.HOME_PROGRESS_TOOLTIP_FLOW_SHOWN, false)
                .first()
            if (!homeProgressFlowShown) {
                // The only check here is the progress flag, so TooltipsFinished is sent whenever
                // it is false, whatever the star count.
                userEngagementActions.send(UserEngagementAction.TooltipsFinished)
            }
        }
    }

    override fun onStartupAction(startupAction: StartupAction) {
        viewModelScope.launch {
            // Only the first startup action is stored. Once handled, the value is Nothing rather
            // than null, so later calls also keep it.
            if (this@UserEngagementControllerImpl.startupAction.first() == null) {
                this@UserEngagementControllerImpl.startupAction.value = startupAction
            }
        }
    }

    override fun restartFlow() {
        viewModelScope.launch {
            // Lets the tooltip flow start again once the lesson content is loaded
            tooltipStartConditions.value = tooltipStartConditions.value.copy(notificationsFetched = true)
        }
    }

    /**
     * Returns if consent was requested or not yet
     * */
    internal suspend fun showMarketingConsentIfNeeded(): Boolean {
        // The dialog is sent only when both hold: the request-shown setting is false and the
        // cached user is not isDktMember. Either one failing returns false.
        return if (
            !userSettingsRepository
                .observeConsent(ConsentType.CONSENT_MODE_REQUEST_SHOWN, false)
                .first() &&
            !userRepository.getCachedUser().isDktMember
        ) {
            userEngagementActions.send(
                UserEngagementAction.ShowChoiceDialog(
                    choiceDialogData = ChoiceType.MarketingAndAnalyticalConsent
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Calls corresponding [UserEngagementAction] depending on [startupAction]
     * Returns whether startupAction was handled
     * */
    private fun StartupAction.handle(): Boolean {
        // if one of actions - post & return
        // if nothing - return false
        return when (this) {
            // The branches here post the action and report it as handled, except Nothing, which
            // reports false.
            StartupAction.ShowRendaTo -> {
                userEngagementActions.send(UserEngagementAction.ShowRendaTo)
                true
            }

            StartupAction.Nothing -> false
            StartupAction.OpenShop -> {
                // Waits for the first event on the bus and emits GoToShop only if it is
                // UserHomeScreenAppear; any other first event drops the request. The branch
                // returns true at once without waiting.
                viewModelScope.launch {
                    eventBus.events.first().let {
                        if (it is UserEvent.UserHomeScreenAppear) {
                            eventBus.emit(UserEvent.GoToShop)
                        }
                    }
                }
                true
            }

            StartupAction.ShowClassroomTab -> {
                // Same pattern as OpenShop, but it emits OpenClassroomTab.
                viewModelScope.launch {
                    eventBus.events.first().let {
                        if (it is UserEvent.UserHomeScreenAppear) {
                            eventBus.emit(ViewEvent.OpenClassroomTab)
                        }
                    }
                }
                true
            }
        }.also {
            if (it) {
                // Replacing the value with Nothing makes later passes fall through this step
                // instead of repeating the action.
                startupAction.value = StartupAction.Nothing
            }
        }
    }

    /**
     * Calls corresponding [UserEngagementAction] depending on [DeeplinkAction]
     * Returns whether deeplinkAction was handled
     * */
    private fun DeeplinkAction.handle(): Boolean {
        // Every listed type counts as handled. Any other type, including a value already marked
        // Consumed unless it matches a listed type, returns false.
        return when (this) {
            is DeeplinkAction.OpenLesson -> {
                userEngagementActions.send(
                    UserEngagementAction.OpenLesson(
                        lessonId = lessonId,
                        courseId = courseId
                    )
                )
                true
            }

            is DeeplinkAction.OpenHome -> {
                userEngagementActions.send(UserEngagementAction.OpenHome)
                true
            }

            is DeeplinkAction.OpenProfile -> {
                // Unlike the other branches, the profile request goes to the event bus, not to the
                // engagement channel.
                viewModelScope.launch {
                    eventBus.emit(UserEvent.GoToProfile)
                }
                true
            }

            is DeeplinkAction.OpenShop -> {
                userEngagementActions.send(UserEngagementAction.OpenShop)
                true
            }

            is DeeplinkAction.ApplyCode -> {
                userEngagementActions.send(
                    UserEngagementAction.ShowCode(code = code)
                )
                true
            }

            else -> false
        }.also {
            if (it) {
                // Stops the same link from acting again when the screen next appears.
                deeplinkAction.value = DeeplinkAction.Consumed
            }
        }
    }

    /**
     * Sends [UserEngagementAction.ShowNotification] for a [Notification]
     * */
    internal fun handleNotification(notification: Notification) {
        when (notification.type) {
            // If salesInfo is null, nothing is sent for this notification. Otherwise the
            // notification id is copied into the sales info.
            NotificationType.WEEKEND_SALE -> notification.salesInfo?.let { salesInfo ->
                userEngagementActions.send(
                    UserEngagementAction.ShowWeekendSale(
                        salesMode = SalesMode.Preloaded(
                            salesInfo = salesInfo.copy(notificationId = notification.id)
                        )
                    )
                )
            }

            // Expects title and message to be set and at least two buttons: index 0 supplies the
            // negative label and index 1 the positive one.
            NotificationType.DKT_OFFBOARDING -> {
                userEngagementActions.send(
                    UserEngagementAction.ShowDktOffboarding(
                        title = notification.title!!,
                        description = notification.message!!,
                        negativeButtonLable = notification.buttons[0].label,
                        positiveButtonLabel = notification.buttons[1].label
                    )
                )
            }

            // The message text becomes the dialog title, and the label comes from the first
            // button.
            NotificationType.FORCE_UPDATE -> {
                userEngagementActions.send(
                    UserEngagementAction.ShowForceUpdate(
                        title = notification.message!!,
                        buttonLabel = notification.buttons.first().label
                    )
                )
            }

            else -> {
                // Any other type is sent as a generic ShowNotification.
                userEngagementActions.send(
                    UserEngagementAction.ShowNotification(
                        notification = notification
                    )
                )
            }
        }
    }

    internal suspend fun showTooltipsIfNeeded() {
        // The components flow counts as shown if either of the two settings is true.
        val homeComponentsTooltipFlowShown = userSettingsRepository
            .observeConsent(ConsentType.HOME_COMPONENTS_TOOLTIP_FLOW_SHOWN, false)
            .first() || userSettingsRepository
            .observeConsent(ConsentType.HOME_UPDATE_COMPONENTS_TOOLTIP_FLOW_SHOWN, false)
            .first()
        if (!homeComponentsTooltipFlowShown) {
            // Waits half a second before the lesson tooltip is sent.
            delay(500)
            userEngagementActions.send(
                UserEngagementAction.ShowLessonTooltip(nextLessonToContinueWithIndex)
            )
            // Stored as shown once it is asked for, so it comes once.
            viewModelScope.launch { HomeComponentsTooltipLambda(this@UserEngagementControllerImpl)(this) }
            // Returning here means the progress tooltip is not checked in the same pass. It can
            // only come on a later trigger.
            return
        }
        val homeProgressFlowShown = userSettingsRepository
            .observeConsent(ConsentType.HOME_PROGRESS_TOOLTIP_FLOW_SHOWN, false)
            .first()
        // Needs both a false progress setting and at least one star. For example, starsCount 0
        // sends nothing even when the flag is false.
        if (!homeProgressFlowShown && starsCount > 0) {
            delay(500)
            userEngagementActions.send(UserEngagementAction.TooltipsFinished)
            // Stored as shown once it is asked for, so it comes once.
            viewModelScope.launch { HomeProgressTooltipLambda(this@UserEngagementControllerImpl)(this) }
        }
    }

    /**
     * Reached only as the last step of onLearnScreenAppeared, and returns only after the
     * notification flow completes or fails.
     */
    internal suspend fun collectNotifications() {
        var notificationShown = false
        notificationRepository.getNotifications(ActionScope.ALL)
            .filterBy { notification ->
                /**
                 * A notification with [NotificationHandling.ShowOnce] is only shown
                 * while it has not been marked as seen yet.
                 * */
                when (notification.handling) {
                    // Infinite notifications always pass the filter.
                    NotificationHandling.Infinite -> return@filterBy true
                    NotificationHandling.ShowOnce -> {
                        // The check reads the single NOTIFICATION_SEEN setting, with false as the
                        // default.
                        val notificationSeen =
                            userSettingsRepository.observeConsent(
                                type = ConsentType.NOTIFICATION_SEEN,
                                defaultValue = false
                            ).first()
                        return@filterBy !notificationSeen
                    }
                }
            }.catch {
                // A failed fetch counts as no notification (NotificationsErrorHandler).
            }.collectLatest { notification ->
                notificationShown = true
                // collectLatest cancels a handler that is still running when the next notification
                // arrives. Every delivered notification sets the flag.
                handleNotification(notification)
            }
        // With no notification on screen the home tooltips may start (NotificationsListCollector).
        if (!notificationShown) restartFlow()
    }

    /**
     * Holds the two independent readiness flags, both false by default, that gate the tooltip
     * collector in init.
     */
    data class TooltipStartConditions(
        val lessonContentLoaded: Boolean = false,
        val notificationsFetched: Boolean = false
    )
}
