/*
 * Runs the institutional login screen as a step machine. The screen pushes the current EvraRixStep
 * and its context through updateState, and the button and link handlers branch on that step. Most
 * results leave as EvraRixAction events on one event channel, and a few as UiEvents from
 * BaseViewModel. Handlers wait on filterNotNull().first(), so a click that comes before the first
 * updateState suspends until the values it needs arrive. On the email verification step, a polling
 * loop paced by the Ticker sends Success once the authenticator reports the email as verified,
 * while the primary button label and enabled state follow a countdown.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import auth.Authenticator
import auth.DeviceRegister
import app.base.BaseViewModel
import app.base.UiEvent
import crash.CrashReporter
import events.EventChannel
import events.eventChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.evrarix.coroutines.EvraRixViewModel as InstitutionalLoginViewModel
import subscription.PurchaseManager
import time.Ticker
import user.repository.UserRepository
import vibration.ClickVibration
import vibration.Vibrator2

/**
 * The crash reporter and user repository go to BaseViewModel; the other dependencies are kept here
 * and are partly exposed as internal members for the step helpers.
 */
class EvraRixViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val deviceRegister: DeviceRegister,
    internal val subscriptionRepository: PurchaseManager,
    private val ticker: Ticker,
    internal val authenticator: Authenticator,
    private val vibrator: Vibrator2,
) : BaseViewModel(crashlytics, userRepository), InstitutionalLoginViewModel {

    internal var pollEmailVerificationJob: Job? = null
    /**
     * Eagerly shared, so it holds the latest invitationCode from getLearningResults(99L), and it
     * stays null until the first emission or whenever that emission is null.
     */
    private val invitationCode =
        userRepository.getLearningResults(99L)
            .map { it?.invitationCode }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Same source and sharing as invitationCode, but it exposes the token so helpers outside this
     * class can read it.
     */
    internal val b2cUserAuthToken =
        userRepository.getLearningResults(99L)
            .map { it?.token }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val actions = eventChannel<EvraRixAction>(this)

    /**
     * Null until the first updateState, which is why the handlers filter out null before reading
     * the step.
     */
    private val _step = MutableStateFlow<EvraRixStep?>(null)
    private val step: StateFlow<EvraRixStep?> = _step.asStateFlow()
    private val _dktLoginRequirement = MutableStateFlow<DktLoginRequirement?>(null)
    private val _isPro = MutableStateFlow<Boolean?>(null)
    private val _cancelSubscriptionFaqType = MutableStateFlow<CancelSubscriptionFaqType?>(null)
    private val _publicAdministrationAuthToken = MutableStateFlow<String?>(null)
    private val _publicAdministrationPollToken = MutableStateFlow<String?>(null)
    /**
     * Internal so the step helpers can toggle it; the screen only sees the read-only isLoading
     * through getLoadingState.
     */
    internal val _isLoading = MutableStateFlow(false)
    private val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // What the step helpers (cancelSubscriptionCoroutine and the navigations) read.
    internal val isPro: StateFlow<Boolean?> = _isPro
    internal val dktLoginRequirement: StateFlow<DktLoginRequirement?> = _dktLoginRequirement
    internal val publicAdministrationAuthToken: StateFlow<String?> = _publicAdministrationAuthToken
    internal val actionsChannel: EventChannel<EvraRixAction> get() = actions
    internal val pollEmailVerificationTicker: Ticker get() = ticker
    fun getDeviceRegister(): DeviceRegister = deviceRegister

    /**
     * Only the first non-null step passes, so the init collector reacts to the step the screen
     * opened on and not to later step changes.
     */
    private val firstStep = _step.filterNotNull().take(1)

    // countdown shown in the primary button label
    internal val timeDownCounter = MutableStateFlow(0)

    /**
     * The counter is padded to two digits, so 5 gives "05" and 12 gives "12". On any step other
     * than the verification step the label parameter is null.
     */
    private val primaryButtonLabelParam =
        combine(step, timeDownCounter) { step, count ->
            val countdown = "%02d".format(count)
            if (step is EvraRixStep.PublicAdministrationLoginVerification) countdown else null
        }
            .stateIn(viewModelScope, sharingStarted, null)

    /**
     * True on every other step; on the verification step it is true only when the counter is 0 or
     * below, so a count of 3 gives false.
     */
    private val isPrimaryButtonEnabled =
        combine(step, timeDownCounter) { step, count ->
            step !is EvraRixStep.PublicAdministrationLoginVerification || count <= 0
        }.stateIn(viewModelScope, sharingStarted, false)

    init {
        // start email verification polling when the screen opens on the verification step
        viewModelScope.launch {
            firstStep
                .filter { it == EvraRixStep.PublicAdministrationLoginVerification }
                .collectLatest {
                    // The poll token comes from the same updateState call that set the step, so
                    // this suspends until that token is non-null.
                    startPollEmailVerification(_publicAdministrationPollToken.filterNotNull().first())
                }
        }
    }

    override fun getStep(): StateFlow<EvraRixStep?> = step
    override fun updateState(
        cancelSubscriptionFaqType: CancelSubscriptionFaqType?,
        dktLoginRequirement: DktLoginRequirement?,
        step: EvraRixStep,
        publicAdministrationAuthToken: String?,
        publicAdministrationPollToken: String?,
        isPro: Boolean,
    ) {
        // _step is written before the context fields, and handlers that need those fields read
        // them through filterNotNull().first(), so they wait for non-null values.
        _step.value = step
        _dktLoginRequirement.value = dktLoginRequirement
        _isPro.value = isPro
        _cancelSubscriptionFaqType.value = cancelSubscriptionFaqType
        _publicAdministrationAuthToken.value = publicAdministrationAuthToken
        _publicAdministrationPollToken.value = publicAdministrationPollToken
    }

    override fun getActions(): EventChannel<EvraRixAction> = actions
    /**
     * Sends Done only when the first value from getLearningResults(99L) is non-null; otherwise it
     * does nothing.
     */
    override fun checkLoginStatus() {
        viewModelScope.launch {
            val user = userRepository.getLearningResults(99L).first()

            if (user != null) {
                actions.send(EvraRixAction.Done)
            }
        }
    }

    override fun getLoadingState(): StateFlow<Boolean> = isLoading

    override fun onPrimaryButtonClicked() {
        // The vibration fires at once, before the coroutine waits for a non-null step.
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            val currentStep = getStep().filterNotNull().first()
            when (val step = currentStep) {
                EvraRixStep.B2cToDktLogin -> {
                    // On this step the requirement picks the path: an existing login re-checks the
                    // repository, and otherwise the screen is asked to start a login.
                    when (_dktLoginRequirement.filterNotNull().first()) {
                        DktLoginRequirement.LOGGED_IN_ALREADY -> {
                            checkLoginStatus()
                        }
                        DktLoginRequirement.NEED_TO_LOGIN -> {
                            actions.send(EvraRixAction.NeedToLogin)
                        }
                    }
                }
                EvraRixStep.B2cToDktLoginSuccessLoggedInUser,
                EvraRixStep.B2cToDktLoginSuccessTrialUser -> {
                    // Pro users go through the subscription check, and everyone else finishes
                    // directly.
                    val isPro = _isPro.filterNotNull().first()
                    if (isPro) {
                        checkActiveSubscription()
                    } else finishLogin()
                }
                EvraRixStep.CancelSubscription -> {
                    cancelSubscription()
                }
                EvraRixStep.CancelSubscriptionSuccess,
                EvraRixStep.CancelSubscriptionReadFaqAgain -> {
                    finishLogin()
                }
                EvraRixStep.CancelSubscriptionError -> {
                    actions.send(
                        EvraRixAction.ShowCancelFaq(_cancelSubscriptionFaqType.filterNotNull().first())
                    )
                }
                EvraRixStep.PublicAdministrationLoginVerification -> {
                    // This step needs the auth token to be set, because the !! throws inside the
                    // coroutine when it is null.
                    resendVerificationEmail(_publicAdministrationAuthToken.first()!!)
                }
                EvraRixStep.PublicAdministrationAuthSuccess -> {
                    actions.send(EvraRixAction.Success)
                }
                is EvraRixStep.PublicAdministrationAuthError -> {
                    // The support email carries the error's throwable and the current auth token,
                    // which may be null.
                    sendUiEvent(
                        UiEvent.OpenUserSupportEmail(
                            throwable = step.throwable,
                            publicAdministrationAuthToken = _publicAdministrationAuthToken.first(),
                        )
                    )
                }
            }
        }
    }

    fun getActionsChannel(): EventChannel<EvraRixAction> = actions

    override fun getInvitationCode(): StateFlow<String?> = invitationCode

    /**
     * Unlike the primary handler, this reads the step without filtering null, so a null step also
     * ends in the else branch.
     */
    override fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            when (val currentStep = getStep().first()) {
                EvraRixStep.B2cToDktLogin -> {
                    actions.send(EvraRixAction.Back)
                }
                EvraRixStep.CancelSubscription,
                EvraRixStep.CancelSubscriptionError -> {
                    finishLogin()
                }
                EvraRixStep.CancelSubscriptionReadFaqAgain -> {
                    actions.send(EvraRixAction.ReadCancelFaqAgain(_cancelSubscriptionFaqType.filterNotNull().first()))
                }
                is EvraRixStep.PublicAdministrationAuthError -> {
                    actions.send(EvraRixAction.Dismiss)

                }
                else -> error("This step should not contain secondary button at all!")
            }
        }
    }

    override fun getPrimaryButtonLabelParam(): StateFlow<String?> = primaryButtonLabelParam

    /**
     * Rebuilds the state for the read-FAQ-again step from the current values, and it waits until
     * isPro, the requirement and the FAQ type are all non-null before sending.
     */
    override fun onCancelSubscriptionFaqClosed() {
        viewModelScope.launch {
            val isPro = _isPro.filterNotNull().first()
            val dktLoginRequirement = _dktLoginRequirement.filterNotNull().first()
            val cancelFaqType = _cancelSubscriptionFaqType.filterNotNull().first()
            actions.send(
                EvraRixAction.CancelFaqClosed(
                    step = EvraRixStep.CancelSubscriptionReadFaqAgain,
                    isPro = isPro,
                    dktLoginRequirement = dktLoginRequirement,
                    cancelSubscriptionFaqType = cancelFaqType
                )
            )
        }

    }

    override fun getPrimaryButtonEnabled(): StateFlow<Boolean> = isPrimaryButtonEnabled

    override fun onLinkClicked(url: String) {
        viewModelScope.launch {
            if (!Patterns.EMAIL_ADDRESS.matcher(url).matches()) return@launch
            sendUiEvent(
                UiEvent.OpenUserSupportEmail(
                    publicAdministrationAuthToken = _publicAdministrationAuthToken.first()
                )
            )
        }
    }

    /**
     * Asks the authenticator before each wait, so an already verified token sends Success without
     * any tick. Each unverified answer suspends on ticker.tick() and then asks again.
     */
    internal fun startPollEmailVerification(pollToken: String) {
        pollEmailVerificationJob = viewModelScope.launch {
            while (!authenticator.isEmailVerified(pollToken)) {
                ticker.tick()
            }
            // The reference is dropped before Success is sent, and the coroutine itself just
            // finishes.
            clearPollEmailVerificationJob()
            actions.send(EvraRixAction.Success)
        }
    }

    // The end of the check in PollEmailVerificationJob's form; the device registration that
    // follows leads to the success step.
    fun onEmailVerified() = clearPollEmailVerificationJob()

    /**
     * Only drops the reference and does not cancel the job.
     */
    private fun clearPollEmailVerificationJob() {
        pollEmailVerificationJob = null
    }

    /**
     * Done is sent from its own coroutine, so the caller returns before the event is delivered.
     */
    private fun finishLogin() {
        viewModelScope.launch {
            actions.send(EvraRixAction.Done)
        }
    }

    private fun cancelSubscription() {
        viewModelScope.launch {
            cancelSubscriptionCoroutine()
        }
    }

    private fun checkActiveSubscription() {
        viewModelScope.launch {
            // A null anywhere along the record, subscription state, payment or provider chain
            // leads to finishLogin; only a known provider leads to cancellation.
            if (userRepository.getLearningResults(99L).first()?.subscriptionState?.payment?.subscriptionProvider != null) {
                cancelSubscription()
            } else finishLogin()
        }
    }

    private fun resendVerificationEmail(authToken: String) {
        viewModelScope.launch {
            // The result of the resend is not observed or surfaced here.
            authenticator.resendVerificationEmail(authToken)
        }
    }
}
