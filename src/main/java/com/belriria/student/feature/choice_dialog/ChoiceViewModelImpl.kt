/*
 * Drives a choice dialog: the ChoiceType set through showChoiceType decides what each button
 * press, cancel or resume does, and every outcome leaves as a DialogAction on the actions channel
 * for the screen to carry out. The loading state flow also acts as a guard, so dismissDialog and
 * retry do nothing while a request it marks is running. Logout, a successful account deletion and
 * the B2C profile change stop the streak count-down and widget refresh schedules through
 * cancelTimers before sending their action. A pending result for the notification-settings round
 * trip is held in actionOnResume until onResume delivers it.
 */
package com.belriria.student.feature.choice_dialog

import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.UiEvent
import app.choicedialog.ChoiceViewModel
import app.choicedialog.LoadingState
import app.choicedialog.PauseTimerJob
import app.core.time.ExpressionsViewModel
import app.streak.StreakCountDownScheduler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import events.ActionChannels
import events.EventChannel
import usersettings.UserSettingsRepository
import widget.WidgetRefreshScheduler
import crash.CrashReporter
import user.repository.UserRepository
import auth.Authenticator
import vibration.ClickVibration
import vibration.Vibrator2

class ChoiceViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    internal val userSettingsRepository: UserSettingsRepository,
    internal val lessonTimer: ExpressionsViewModel,
    private val srServicePackageName: String,
    private val authenticator: Authenticator,
    private val widgetRefreshScheduler: WidgetRefreshScheduler,
    private val streakCountDownScheduler: StreakCountDownScheduler,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), ChoiceViewModel {
    /**
     * Stays null until showChoiceType runs; a null type matches no branch in the when blocks
     * below, so every handler falls to its else and does nothing.
     */
    private val _mode: MutableStateFlow<ChoiceType?> = MutableStateFlow(null)
    override val choiceTypes: StateFlow<ChoiceType?> = _mode.asStateFlow()
    override val actions: EventChannel<DialogAction> = ActionChannels.create(this)
    /**
     * NOT_LOADING means idle; PRIMARY_BUTTON_LOADING or SECONDARY_BUTTON_LOADING tell the view
     * which button shows progress, and any non-idle value makes both button handlers return early.
     */
    private val _loadingState = MutableStateFlow(LoadingState.NOT_LOADING)
    override val events: StateFlow<LoadingState> = _loadingState.asStateFlow()

    // Result to deliver once the user comes back from the system settings
    private var actionOnResume: Choice? = null

    /**
     * Suspends until both schedules are cancelled, streak first, so callers send their action only
     * after both calls return.
     */
    internal suspend fun cancelTimers() {
        streakCountDownScheduler.cancel()
        widgetRefreshScheduler.cancel()
    }

    /**
     * The same channel as actions, exposed under a second name.
     */
    val actionsFlow: EventChannel<DialogAction>
        get() = actions

    // What the decompiled steps (ChoiceViewModelImplLogout, ...DeleteUser, updateConsentUserSettings) use.
    internal val loadingState: MutableStateFlow<LoadingState> get() = _loadingState
    /**
     * The same backing flow as loadingState; both hand out the writable flow, while events gives
     * read-only access to it.
     */
    internal val mutableLoadingState: MutableStateFlow<LoadingState> get() = _loadingState

    /** The flow with its errors shown; the block gives the retry behind "try again". */
    fun <T> loadWithCallbacks(upstream: Flow<T>, retry: () -> (Throwable) -> Unit): Flow<T> = withErrorHandling(upstream, retry())

    /**
     * Replaces the type outright; each later click reads whatever value is current when its
     * coroutine runs.
     */
    override fun showChoiceType(argument: ChoiceType) {
        _mode.value = argument
    }

    /**
     * Logs out through the authenticator with the given activity and requests an application
     * restart only after logout returns without throwing.
     */
    override fun bindActivity(activity: FragmentActivity) {
        viewModelScope.launch {
            authenticator.logout(activity)
            actions.send(DialogAction.RestartApplication)
        }
    }

    /**
     * The vibration comes before the loading check, so a click that is then ignored because a
     * request is running still vibrates.
     */
    override fun dismissDialog() {

        vibrator.vibrate(ClickVibration)

        viewModelScope.launch {
            // Ignore clicks while a request is running
            if (events.first() != LoadingState.NOT_LOADING) return@launch

            when (choiceTypes.first()) {
                ChoiceType.LearnFromTargetLanguage -> actions.send(
                    DialogAction.SendResultAndDismiss(Choice.KEEP_CHOSEN_SOURCE_LANGUAGE)
                )

                ChoiceType.Logout -> logout()

                is ChoiceType.ClearCache -> actions.send(DialogAction.ClearCacheAndDismiss)

                is ChoiceType.DeleteUser -> deleteUser()

                is ChoiceType.ChangeB2CProfile -> {
                    // Unlike ChangeDktProfile, this path cancels the schedules before delivering
                    // its result.
                    cancelTimers()
                    actions.send(DialogAction.SendResultAndDismiss(Choice.CHANGE_B2C_PROFILE))
                }

                is ChoiceType.ChangeDktProfile -> actions.send(DialogAction.SendResultAndDismiss(Choice.CHANGE_DKT_PROFILE))

                is ChoiceType.MissingSpeechRecognizerService, ChoiceType.MissingGoogleApp -> {
                    // Both missing-service cases point the user at the same package, the one given
                    // as srServicePackageName.
                    actions.send(DialogAction.DownloadMissingSrServiceAndDismiss(srServicePackageName))
                }

                is ChoiceType.MissingGoogleMicrophonePermission -> actions.send(DialogAction.NavigateToGoogleSettingsAndDismiss(srServicePackageName))

                ChoiceType.LeaveLessonConfirmation,
                ChoiceType.LeaveLessonConfirmationForTimer -> actions.send(DialogAction.SendResultAndDismiss(Choice.STAY_IN_LESSON))

                is ChoiceType.EnablePushNotifications -> {
                    actions.send(DialogAction.NavigateToAppNotificationSettings)
                    // The dialog is not dismissed here; both the result and the dismissal wait for
                    // onResume to find this value.
                    actionOnResume = Choice.DISMISS_PUSH_NOTIFICATIONS
                }

                is ChoiceType.MarketingAndAnalyticalConsent -> requestMarketingConsent(true, LoadingState.PRIMARY_BUTTON_LOADING)

                else -> {}
            }
        }
    }

    /**
     * For most types this produces the opposite outcome to dismissDialog; for example,
     * LeaveLessonConfirmation gives STAY_IN_LESSON there and LEAVE_LESSON here.
     */
    override fun retry() {

        viewModelScope.launch {

            // Ignore clicks while a request is running
            if (events.first() != LoadingState.NOT_LOADING) return@launch

            when (choiceTypes.first()) {
                ChoiceType.LearnFromTargetLanguage -> {
                    actions.send(DialogAction.SendResultAndDismiss(Choice.CHANGE_SOURCE_TO_TARGET_LANGUAGE))
                }

                ChoiceType.ClearCache,
                ChoiceType.Logout,
                ChoiceType.MissingSpeechRecognizerService,
                ChoiceType.MissingGoogleApp,
                is ChoiceType.MissingGoogleMicrophonePermission,
                is ChoiceType.DeleteUser -> {
                    // These types need no work on this button, so the dialog closes with no
                    // result.
                    actions.send(DialogAction.Dismiss)
                }

                is ChoiceType.ChangeB2CProfile -> {
                    actions.send(DialogAction.SendResultAndDismiss(Choice.CANCEL_B2C_PROFILE_CHANGE))
                }

                is ChoiceType.ChangeDktProfile -> actions.send(
                    DialogAction.SendResultAndDismiss(
                        Choice.CONTINUE_WITH_OLD_DKT_PROFILE
                    )
                )

                ChoiceType.LeaveLessonConfirmation,
                ChoiceType.LeaveLessonConfirmationForTimer -> actions.send(DialogAction.SendResultAndDismiss(Choice.LEAVE_LESSON))

                is ChoiceType.EnablePushNotifications -> actions.send(DialogAction.SendResultAndDismiss(Choice.DISMISS_PUSH_NOTIFICATIONS))

                is ChoiceType.MarketingAndAnalyticalConsent -> requestMarketingConsent(
                    consentAccepted = false,
                    loadingState = LoadingState.SECONDARY_BUTTON_LOADING
                )

                else -> {}
            }
        }
    }

    override fun onCancel() {
        viewModelScope.launch {
            // Only the timer variant of the leave-lesson dialog reacts to cancel, reporting
            // STAY_IN_LESSON through SendResult without a separate dismiss action.
            when (choiceTypes.first()) {
                ChoiceType.LeaveLessonConfirmationForTimer -> actions.send(DialogAction.SendResult(Choice.STAY_IN_LESSON))

                else -> {}
            }
        }
    }

    override fun onResume() {

        viewModelScope.launch {
            when (choiceTypes.first()) {
                ChoiceType.LeaveLessonConfirmationForTimer -> {
                    // A second coroutine is launched, so the timer job runs apart from the outer
                    // coroutine that read the type.
                    viewModelScope.launch {
                        PauseTimerJob(this@ChoiceViewModelImpl).run()
                    }
                }

                else -> {}
            }
        }

        // This runs synchronously, not inside the launched coroutine; the value is cleared after
        // sending, so each pending result is delivered once.
        actionOnResume?.let {
            actions.send(DialogAction.SendResultAndDismiss(it))
            actionOnResume = null
        }
    }

    override fun showMessage(url: String) {

        // Input shaped like an email address opens the support email event; anything else, link or
        // not, goes to the web view.
        if (Patterns.EMAIL_ADDRESS.matcher(url).matches()) {
            sendUiEvent(UiEvent.OpenUserSupportEmail())
            return
        }

        actions.send(DialogAction.NavigateToWebView(url))
    }

    private fun logout() {
        viewModelScope.launch {
            // The streak count-down push and the widget's rollover run stop with the account.
            cancelTimers()
            actions.send(DialogAction.Logout)
        }
    }

    private fun deleteUser() {
        viewModelScope.launch {
            // The primary button shows progress for the whole request, which also blocks both
            // button handlers until it ends.
            _loadingState.value = LoadingState.PRIMARY_BUTTON_LOADING
            try {
                authenticator.deleteUser()
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops; any other failure ends
                // the attempt with no action sent, leaving the dialog open.
                if (e is CancellationException) throw e
                return@launch
            } finally {
                // Runs on success, failure and cancellation alike, so the buttons are always
                // released.
                _loadingState.value = LoadingState.NOT_LOADING
            }
            // Reached only when deleteUser returned normally.
            cancelTimers()
            actions.send(DialogAction.Logout)
        }
    }

    /**
     * The loadingState argument names the button that shows progress: PRIMARY when accepting from
     * dismissDialog, SECONDARY when declining from retry.
     */
    internal fun requestMarketingConsent(consentAccepted: Boolean, loadingState: LoadingState) {
        viewModelScope.launch {
            updateConsentUserSettings(consentAccepted, loadingState)
        }
    }
}
