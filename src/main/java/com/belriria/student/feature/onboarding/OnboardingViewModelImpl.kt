/*
 * Drives the onboarding and login screen: it turns the stored user, deeplinks and login callbacks
 * into splash, loading and provider state, and into one-off OnboardingAction events sent on
 * actions. Deeplink handlers store the authentication provider and set flags that choose the
 * OnboardingType. Login runs through the inherited TrialLoginHandler flow, and login success
 * redeems any pending promotion code before the logged-in routing runs. The next screen after
 * login is chosen in navigateForward from the cached user and the pending link's code. Startup
 * work is launched in init, and startLogin waits until isInitRexUserCompleted is true.
 */
package com.belriria.student.feature.onboarding

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.os.Build
import androidx.lifecycle.viewModelScope
import classroom.ClassroomRepository
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.CouponType
import com.belriria.student.model.user.User
import com.belriria.student.model.user.ab_test.TimerGiftAbTest
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import events.EventChannel
import events.eventChannel
import userflag.KidsCourseFlagUpdater
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Provider as SystemLanguageProvider
import app.lesson4.LessonRepository
import locale.AppLocale
import locale.AppLocaleController
import auth.Authenticator
import auth.DeviceRegister
import auth.TrialLoginHandler
import migration.RexUserSync
import app.notification.repository.NotificationRepository
import onboarding.DoOnLoggedInSuspend
import onboarding.InitRexUserSuspend
import onboarding.OnboardingType
import onboarding.ProcessUserCoroutine
import kotlinx.coroutines.coroutineScope
import onboarding.OnboardingView
import onboarding.findTimerGiftAbTest
import permission.PermissionResult
import app.settings.AnalyticsProperties
import app.settings.AppSettingsRepository
import user.repository.UserRepository
import usersettings.UserSettingsRepository
import subscription.PurchaseManager

/**
 * InitRexUserSuspend, ProcessUserCoroutine and DoOnLoggedInSuspend are each built with this
 * instance, and its internal repositories and flags are reachable from them. osVersion is compared
 * against Android API levels to decide the permission step in startLogin.
 */
class OnboardingViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    authenticator: Authenticator,
    deviceRegister: DeviceRegister,
    internal val analytics: SettingsStore,
    internal val appSettingsRepository: AppSettingsRepository,
    internal val userSettingsRepository: UserSettingsRepository,
    internal val kidsCourseFlagUpdater: KidsCourseFlagUpdater,
    internal val notificationRepository: NotificationRepository,
    private val osVersion: Int,
    internal val lessonRepository: LessonRepository,
    internal val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    internal val legacyMigrator: RexUserSync,
    private val appLocaleController: AppLocaleController,
    internal val systemLanguageCode: SystemLanguageProvider<String>,
    private val purchaseManager: PurchaseManager,
) : TrialLoginHandler(
    crashlytics,
    userRepository,
    analytics,
    authenticator,
    deviceRegister,
    eventBus,
),
    OnboardingView {

    /**
     * Starts at Welcome, so isWelcomeStep is true until startThirdPartyLogin sets another type;
     * only a StudyPlan value lets the timer gift screen show.
     */
    private val thirdPartyLoginType = MutableStateFlow<ThirdPartyLoginType>(ThirdPartyLoginType.Welcome)

    override val actions: EventChannel<OnboardingAction> = eventChannel<OnboardingAction>(this)

    /**
     * Each consent flow maps the stored user to one flag, and mapNotNull drops null users so a
     * missing user keeps the last value. Sharing starts eagerly at creation, with false as the
     * value until the first user arrives.
     */
    override val isTermsAndConditionsAccepted: StateFlow<Boolean> =
        userRepository.getLearningResults(100L).mapNotNull { it?.isTermsAndConditionsAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val isMarketingConsentAccepted: StateFlow<Boolean> =
        userRepository.getLearningResults(100L).mapNotNull { it?.isMarketingConsentAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val isAnalyticalConsentAccepted: Flow<Boolean> =
        userRepository.getLearningResults(100L).mapNotNull { it?.isAnalyticalConsentAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * A single splash flag starts true, and handlers set it to false once a screen other than the
     * splash is due; keepSplashScreen and permissionRequests both read it.
     */
    private val _shouldShowSplash = MutableStateFlow(true)
    private val shouldShowSplash = _shouldShowSplash.asStateFlow()
    /**
     * Exposes the same mutable flag to code that holds this view model, so writes through it
     * change keepSplashScreen too.
     */
    internal val mutableShouldShowSplash get() = _shouldShowSplash

    override val keepSplashScreen: Boolean
        get() = shouldShowSplash.value
    private val isPublicAdministrationLoginFlowInProgress = MutableStateFlow(false)
    private val isNeptunLoginFlowInProgress = MutableStateFlow(false)
    private val isWelcomeDktParentMessageShown = MutableStateFlow(false)

    /**
     * The checks run in order, so a flow flag wins over membership. For example, with the Neptun
     * flag set and a DKT member user the type is NEPTUN, and with both flags false and a user who
     * is neither a DKT nor an organization member it is B2C. Null users are dropped, so B2C holds
     * until a user exists.
     */
    private val onboardingType: StateFlow<OnboardingType> =
        combine(
            isPublicAdministrationLoginFlowInProgress,
            isNeptunLoginFlowInProgress,
            userRepository.getLearningResults(100L).filterNotNull(),
        ) { isPublicAdministrationLoginFlowInProgress, isNeptunLoginFlowInProgress, user ->
            when {
                isPublicAdministrationLoginFlowInProgress -> OnboardingType.PUBLIC_ADMINISTRATION
                isNeptunLoginFlowInProgress -> OnboardingType.NEPTUN
                user.isDktMember -> OnboardingType.DKT
                user.isOrganizationMember -> OnboardingType.ORGANIZATION

                else -> OnboardingType.B2C
            }
        }
            .stateIn(viewModelScope, sharingStarted(), OnboardingType.B2C)

    private val _isLoading = MutableStateFlow(false)
    override val isLoading = _isLoading.asStateFlow()
    /**
     * An extraBufferCapacity of 1 lets showRegistration's tryEmit succeed without suspending while
     * the collector in init is busy.
     */
    private val isDeeplinkProcessingFinished = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * startLogin suspends until this becomes true.
     */
    internal val isInitRexUserCompleted = MutableStateFlow(false)
    /**
     * This is false both for a null user and before the first emission.
     */
    private val isOnboardingFinished =
        userRepository.getLearningResults(100L).map { it?.isOnboardingFinished ?: false }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val isWelcomeStep: Boolean
        get() = thirdPartyLoginType.value is ThirdPartyLoginType.Welcome

    init {
        // The local user is initialized in its own coroutine, so the subscriptions below are
        // registered without waiting for it.
        viewModelScope.launch { initRexUser() }
        viewModelScope.launch {
            eventBus.subscribe(ViewEvent.OnboardingEventWrapper::class) {
                onLoginSuccess(it.isFirstLogin)
            }
        }
        viewModelScope.launch {
            eventBus.subscribe(ViewEvent.ShopEventData::class) {
                relaunchOnboarding()
            }
        }
        viewModelScope.launch {
            // Process the user once deeplink handling is done and no deeplink is pending
            isDeeplinkProcessingFinished.filter { it }.distinctUntilChanged().collectLatest {
                if (getPromotionCode() == null && getTeacherPromotionCode() == null && getGiftCertificateCode() == null && getRexDeepLinkAction() == null) {
                    viewModelScope.launch { processUser() }
                }
            }
        }
        viewModelScope.launch {
            // FirstOpen is recorded only while the stored flag is set, and the flag is then
            // cleared so later starts skip it.
            val analyticsProperties = appSettingsRepository.getAnalyticsProperties().first()
            if (analyticsProperties.isFirstOpen) {
                analytics.putAll(arrayOf<AnalyticsEvent>(AnalyticsEvent.FirstOpen), true)
                appSettingsRepository.setFirstOpen(false)
            }
        }
    }

    override fun onNeptunLoginDeeplinkAction(neptunLogin: DeeplinkAction.NeptunLogin) {
        viewModelScope.launch {
            // The provider and the link are stored before any branch, so a link without a language
            // code still starts the Neptun flow in the current locale.
            setAuthenticationProvider(AuthenticationProvider.NEPTUN)

            setNeptunLoginDeeplinkAction(neptunLogin)
            val languageCode = neptunLogin.languageCode
            if (languageCode == null) {
                isNeptunLoginFlowInProgress.value = true
                _shouldShowSplash.value = false
                return@launch
            }

            // With a language code, the app locale and the courses for that source language are
            // set before the flow flag flips.
            appLocaleController.setLanguageCode(languageCode)
            userRepository.fetchCourses(SourceLanguage(LanguageRes.findByCode(languageCode)))

            // Brief pause before switching the UI to the Neptun login flow
            delay(50)
            isNeptunLoginFlowInProgress.value = true
            _shouldShowSplash.value = false
        }
    }

    /**
     * This runs synchronously: the locale, provider and link are set before the flag switches
     * onboardingType to PUBLIC_ADMINISTRATION and hides the splash.
     */
    override fun handleDeeplink(publicAdministrationLogin: DeeplinkAction.PublicAdministrationLogin) {
        appLocaleController.setAppLocale(AppLocale.PUBLIC_ADMINISTRATION)
        setAuthenticationProvider(AuthenticationProvider.PUBLIC_ADMINISTRATION)
        setEGovDeeplinkAction(publicAdministrationLogin)
        isPublicAdministrationLoginFlowInProgress.value = true
        _shouldShowSplash.value = false
    }

    /**
     * Stores the redirect and reruns the logged-in routing without a new login. openDktRedirect
     * differs: it selects the DKT provider and starts a login.
     */
    override fun openDeeplink(dktRedirectAction: DeeplinkAction.DktRedirect) {
        cacheDktRedirectAction(dktRedirectAction)
        relaunchOnboarding()
    }

    override fun openDktRedirect(dktRedirectAction: DeeplinkAction.DktRedirect) {
        cacheDktRedirectAction(dktRedirectAction)
        setAuthenticationProvider(AuthenticationProvider.DKT)
        startLogin()
    }

    override fun handleAppLink(action: DeeplinkAction.PromotionCode) {
        // The code is not redeemed here. It goes to the view as an action, and the splash is
        // hidden so the view can act on it.
        actions.send(OnboardingAction.ActivatePromotionCode(action))
        _shouldShowSplash.value = false
    }

    /**
     * The code is kept for the routing (navigateForward reads it once). A user with an account
     * redeems it now and goes where the coupon leads; a new user's code is redeemed once the login
     * has made the account (onLoginSuccess).
     */
    override fun activatePromotionCode(action: DeeplinkAction.PromotionCode) {
        setRexDeeplinkAction(action)
        viewModelScope.launch {
            // A non-blank token means an account already exists. Otherwise the stored link waits
            // until onLoginSuccess redeems it.
            if (!userRepository.getCachedUser().token.isNullOrBlank()) {
                redeemPromotionCode { navigateForward(false) }
            }
        }
    }

    /**
     * Redeems the pending link's code and keeps its coupon on the user, then goes on with [next].
     * A code the server refuses is shown, and the user goes on without it.
     */
    private suspend fun redeemPromotionCode(next: () -> Unit) {
        // With no pending code, next runs at once and nothing is sent to the server.
        val code = getRexDeepLinkAction()?.code ?: return next()
        catchErrors(purchaseManager.redeemPromotionCode(code)) {
            onError { _ ->
                next()
                true
            }
        }.collect { result ->
            // The server's answer carries the user's promotion (a discount's product) as it now stands.
            val user = userRepository.getCachedUser()
            // When the answer carries no user, the cached subscription state is kept.
            userRepository.cacheUser(user.copy(promotionCode = result, subscriptionState = result.user?.subscriptionState ?: user.subscriptionState))
            next()
        }
    }

    override fun navigateToMain() {
        navigateForward(false)
    }

    override val permissionRequests: StateFlow<Boolean>
        get() = shouldShowSplash

    override fun onPermissionResult(permissionState: PermissionResult) {
        // Continues the inherited login whatever the permission result is, skipping this class's
        // wait and version check.
        super.startLogin()
    }

    override fun startLoading() {
        _isLoading.value = true
    }

    override fun startLogin() {
        viewModelScope.launch {
            // A link handed over at the start (DKT redirect) waits for the stored local user.
            isInitRexUserCompleted.first { it }
            userRepository.getCachedUser()

            // On Android 13 (TIRAMISU) and above, the notification permission is asked first and
            // onPermissionResult resumes the login. Older versions log in directly.
            if (osVersion >= Build.VERSION_CODES.TIRAMISU) {
                actions.send(OnboardingAction.RequestPushNotificationPermission)
            } else {
                super@OnboardingViewModelImpl.startLogin()
            }
        }
    }

    override fun openUserCredentialsLogin() {
        actions.send(OnboardingAction.NavigateToUserCredentialsLogin)
    }

    override fun openEmailVerification(email: String, pollToken: String) {
        actions.send(OnboardingAction.NavigateToEmailVerification(email, pollToken))
    }

    override fun onLoginEnded(throwable: Throwable?) {
        viewModelScope.launch {
            val user = userRepository.getCachedUser()
            // The condition reduces to "onboarding not finished, or the login failed". A finished
            // user whose login succeeded keeps the splash while navigation runs.
            if (!user.isOnboardingFinished ||
                (user.isOnboardingFinished && throwable != null)
            ) {
                _shouldShowSplash.value = false
            }
        }
        // Cleared right away, outside the launched coroutine, so it does not wait for the user
        // lookup.
        _isLoading.value = false
    }

    private fun shouldShowWelcomeDktParentMessage(user: User): Boolean {
        // The message is shown once per view model instance: showWelcomeDktParentMessage sets the
        // flag, so later calls route normally.
        return user.isDktParent && !user.isOnboardingFinished && !isWelcomeDktParentMessageShown.value
    }

    private fun showWelcomeDktParentMessage() {
        actions.send(OnboardingAction.NavigateToDktParentWelcomeMessage)
        isWelcomeDktParentMessageShown.value = true
    }

    private fun getTimerGiftAbTest(user: User, isFirstLogin: Boolean): TimerGiftAbTest? {
        val test = user.findTimerGiftAbTest()
        // All three must hold: the user has a timer gift test, the current third-party login type
        // is StudyPlan, and this is not the first login.
        if (test != null && thirdPartyLoginType.value is ThirdPartyLoginType.StudyPlan && !isFirstLogin) {
            return test
        }
        return null
    }

    fun navigateForward(isFirstLogin: Boolean) {
        viewModelScope.launch {
            // Any pending FirstOpen params are dropped before routing.
            analytics.erase(PendingEventParams(AnalyticsEvent.FirstOpen::class, null))
            val user = userRepository.getCachedUser()

            // This check comes first, so a DKT parent sees the welcome message even when a
            // promotion code is pending, and that code stays pending.
            if (shouldShowWelcomeDktParentMessage(user)) {
                showWelcomeDktParentMessage()
                return@launch
            }
            if (getRexDeepLinkAction()?.code != null) {
                // Clearing the code first makes this branch run once per link. For example, a
                // DISCOUNT coupon on the cached user leads to NavigateToDiscountSuccess and PRO
                // leads to NavigateToProWelcome. A missing coupon or any other type leads to the
                // onboarding item container.
                setRexDeeplinkAction(getRexDeepLinkAction()?.copy(code = null))
                _shouldShowSplash.value = false
                val promotionCodeResult = user.promotionCode
                val couponType = promotionCodeResult?.coupon?.type
                val navigateToAction =
                    when (couponType) {
                        CouponType.DISCOUNT -> OnboardingAction.NavigateToDiscountSuccess

                        CouponType.PRO -> OnboardingAction.NavigateToProWelcome

                        else -> OnboardingAction.NavigateToOnboardingItemContainer
                    }
                actions.send(navigateToAction)
                return@launch
            }

            // Going to the dashboard leaves the splash flag as it was. The timer gift and
            // onboarding container paths hide the splash first.
            if (user.isOnboardingFinished) {
                val timerGiftTest = getTimerGiftAbTest(user, isFirstLogin)
                if (timerGiftTest != null) {
                    _shouldShowSplash.value = false
                    actions.send(OnboardingAction.NavigateToTimerGift(timerGiftTest.freeMinutes, timerGiftTest.bonusMinutes))
                } else {
                    actions.send(OnboardingAction.NavigateToDashboard)
                }
            } else {
                _shouldShowSplash.value = false
                actions.send(OnboardingAction.NavigateToOnboardingItemContainer)
            }
        }
    }

    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        viewModelScope.launch {
            when (model) {
                AuthenticationProvider.DKT -> {
                    // Any cached redirect is cleared, so a DKT login started from the button does
                    // not reuse a link's redirect.
                    cacheDktRedirectAction(null)
                    setAuthenticationProvider(AuthenticationProvider.DKT)
                    startLogin()
                }

                AuthenticationProvider.NEPTUN -> {
                    setAuthenticationProvider(AuthenticationProvider.NEPTUN)
                    startLogin()
                }

                AuthenticationProvider.FACEBOOK, AuthenticationProvider.GOOGLE, AuthenticationProvider.ORGANIZATION_CODE, AuthenticationProvider.TRIAL -> {
                    setAuthenticationProvider(model)
                    // Reads the current consent value. Without acceptance, the B2C terms screen is
                    // shown instead of starting the login.
                    if (getIsTermsAndConditionsAccepted().first()) {
                        startLogin()
                    } else {
                        actions.send(
                            OnboardingAction.NavigateToTermsAndConditions(TermsAndConditionsType.B2C)
                        )
                    }
                }

                else -> {
                    // Any other provider throws inside the launched coroutine.
                    throw IllegalArgumentException("This authentication is not supported")
                }
            }
        }
    }

    override fun loginWithProvider(provider: AuthenticationProvider) {
        onAuthButtonClicked(provider)
    }

    override fun showSignUp() {
        actions.send(
            OnboardingAction.NavigateToTermsAndConditions(TermsAndConditionsType.PUBLIC_ADMINISTRATION)
        )
    }

    override fun onLoginSuccess(isFirstLogin: Boolean) {
        viewModelScope.launch {
            val user = userRepository.getCachedUser()
            // Loading stays on only for a DKT member who has finished onboarding. For example, a
            // DKT member with unfinished onboarding gets false.
            _isLoading.value = user.isDktMember && user.isOnboardingFinished
            // Redemption comes before doOnLoggedIn, so the logged-in routing sees the coupon
            // cached on the user. doOnLoggedIn runs in a new coroutine whether the code was
            // redeemed, refused or absent.
            viewModelScope.launch { redeemPromotionCode { viewModelScope.launch { doOnLoggedIn(isFirstLogin) } } }
        }
    }

    override fun showError() {
        _shouldShowSplash.value = false
    }

    override fun onChoiceSelected(choice: Choice) {
        when (choice) {
            Choice.REPLACED_B2C_WITH_DKT_PROFILE -> {
                actions.send(OnboardingAction.RestartAppForNewDktUser(dktRedirect))
            }

            Choice.CONTINUE_WITH_OLD_B2C_USER -> {
                // Passed as isFirstLogin, so continuing with the old user takes the
                // non-first-login path, which for example allows the timer gift screen.
                val shouldHandleForceMigration = false
                onLoginSuccess(shouldHandleForceMigration)
            }

            else -> throw IllegalArgumentException(
                "Can't make ${choice.name} choice here!"
            )
        }
    }

    override fun onDktToDktProfileChangeChoice(choice: Choice) {
        when (choice) {
            Choice.CONTINUE_WITH_OLD_DKT_PROFILE -> {
                relaunchOnboarding()
            }

            Choice.CHANGE_DKT_PROFILE -> {
                viewModelScope.launch { initRexUserForProfileChange() }
            }

            else -> throw IllegalArgumentException(
                "Can't make ${choice.name} choice here!"
            )
        }
    }

    internal fun relaunchOnboarding() {
        viewModelScope.launch {
            doOnLoggedIn(isFirstLogin = false)
        }
    }

    private suspend fun initRexUser() = InitRexUserSuspend(this).run()

    private suspend fun processUser() = ProcessUserCoroutine(this).run()

    /**
     * coroutineScope makes this call return only after DoOnLoggedInSuspend and any children it
     * starts in the passed scope have finished.
     */
    private suspend fun doOnLoggedIn(isFirstLogin: Boolean) = coroutineScope { DoOnLoggedInSuspend(this@OnboardingViewModelImpl, isFirstLogin)(this) }

    private suspend fun initRexUserForProfileChange() {
        // The logout flow is collected to completion before the restart action is sent.
        userRepository.logout().collect()
        actions.send(OnboardingAction.RestartAppForNewDktUser(dktRedirect))
    }

    /**
     * Returns true when onboarding is not finished. In that case it first selects
     * ORGANIZATION_CODE and either starts the login or asks for the B2C terms. In every case it
     * then calls showRegistration, which can let processUser run once.
     */
    override fun isOnboardingFinished(): Boolean {
        if (!isOnboardingFinished.value) {
            setAuthenticationProvider(AuthenticationProvider.ORGANIZATION_CODE)
            if (isTermsAndConditionsAccepted.value) {
                startLogin()
            } else {
                actions.send(
                    OnboardingAction.NavigateToTermsAndConditions(TermsAndConditionsType.B2C)
                )
            }
        }

        showRegistration()
        return !isOnboardingFinished.value
    }

    override fun showRegistration() {
        // Only the first true emitted here reaches processUser; later emissions are filtered out
        // by the collector in init.
        isDeeplinkProcessingFinished.tryEmit(true)
    }

    override fun onAnalyticsAction() {
        // The pending Login event params are reset before the inherited handling runs.
        analytics.reset(PendingEventParams(AnalyticsEvent.Login::class, null))
        super.onAnalyticsAction()
    }

    override fun close() {
        // Ends the login with no error, so the splash hides only for a user whose onboarding is
        // unfinished. It then runs the success path as a non-first login.
        onLoginEnded(null)
        onLoginSuccess(false)
    }

    override fun startThirdPartyLogin(thirdPartyLoginType: ThirdPartyLoginType) {
        // This is the only place the type changes; isWelcomeStep and getTimerGiftAbTest read it.
        this.thirdPartyLoginType.value = thirdPartyLoginType
    }

    fun getIsTermsAndConditionsAccepted(): StateFlow<Boolean> {
        return isTermsAndConditionsAccepted
    }

    override val navigationEvents: StateFlow<OnboardingType>
        get() = onboardingType

    fun getIsMarketingConsentAccepted(): Flow<Boolean> {
        return isMarketingConsentAccepted
    }

    fun getIsAnalyticalConsentAccepted(): Flow<Boolean> {
        return isAnalyticalConsentAccepted
    }

}
