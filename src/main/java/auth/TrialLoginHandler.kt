package auth

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.model.user.AuthenticationProvider
import crash.CrashReporter
import eventbus.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import user.repository.UserRepository
import signinstandin.SignInStandIn

/**
 * Base of the view models that log the user in. Keeps the chosen provider and what a deeplink
 * asked for until the login, runs the login, registers the device, and reports the end and the
 * success to the subclass.
 */
abstract class TrialLoginHandler(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val analytics: SettingsStore,
    private val authenticator: Authenticator,
    private val deviceRegister: DeviceRegister,
    eventBus: EventBus,
) : BaseViewModel(crashlytics, userRepository) {

    abstract val isLoading: StateFlow<Boolean>

    /** The local user's consents, which the login sends along. */
    abstract val isTermsAndConditionsAccepted: Flow<Boolean>

    abstract val isMarketingConsentAccepted: Flow<Boolean>

    abstract val isAnalyticalConsentAccepted: Flow<Boolean>

    /** Whether the login is started from the first (welcome) step of the onboarding. */
    open val isWelcomeStep: Boolean
        get() = false

    private var authenticationProvider = AuthenticationProvider.TRIAL

    /** The DKT lesson link the app was opened with, kept until the DKT login is done. */
    var dktRedirect: DeeplinkAction.DktRedirect? = null
        private set

    private var neptunLoginDeeplinkAction: DeeplinkAction.NeptunLogin? = null

    private var eGovDeeplinkAction: DeeplinkAction.PublicAdministrationLogin? = null

    private var rexDeeplinkAction: DeeplinkAction.PromotionCode? = null

    private var promotionCode: String? = null

    private var teacherPromotionCode: String? = null

    private var giftCertificateCode: String? = null

    fun setAuthenticationProvider(provider: AuthenticationProvider) {
        authenticationProvider = provider
    }

    fun cacheDktRedirectAction(redirect: DeeplinkAction.DktRedirect?) {
        dktRedirect = redirect
    }

    fun setNeptunLoginDeeplinkAction(action: DeeplinkAction.NeptunLogin?) {
        neptunLoginDeeplinkAction = action
    }

    fun setEGovDeeplinkAction(action: DeeplinkAction.PublicAdministrationLogin?) {
        eGovDeeplinkAction = action
    }

    fun getRexDeepLinkAction(): DeeplinkAction.PromotionCode? = rexDeeplinkAction

    fun setRexDeeplinkAction(action: DeeplinkAction.PromotionCode?) {
        rexDeeplinkAction = action
    }

    fun getPromotionCode(): String? = promotionCode

    fun getTeacherPromotionCode(): String? = teacherPromotionCode

    fun getGiftCertificateCode(): String? = giftCertificateCode

    abstract fun startLoading()

    /** Whether a provider's login keeps the active user and its token, saving the account beside it. */
    open val isSkipAuthToken: Boolean
        get() = false

    /** False where a provider's login links the account to the signed-in user (the settings' link rows). */
    open val shouldSkipAuthToken: Boolean
        get() = true

    /**
     * The trial login answers through the server alone: nothing comes back through
     * onActivityResult for it.
     */
    open fun handleActivityResult(screen: AnalyticsEvent.Login.Screen, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    abstract fun onAuthButtonClicked(model: AuthenticationProvider)

    /**
     * The login ended, with the error that stopped it or null. Called before onLoginSuccess.
     */
    abstract fun onLoginEnded(throwable: Throwable?)

    abstract fun onLoginSuccess(isFirstLogin: Boolean)

    /**
     * Logs the login with the provider it was made with.
     */
    open fun onAnalyticsAction() {
        analytics.put(
            AnalyticsEvent.Login(
                AnalyticsEvent.Login.Screen.ONBOARDING,
                AnalyticsEvent.Login.Method.valueOf(authenticationProvider.name)
            )
        )
    }

    /**
     * Logs in with the chosen provider. A failure ends the login and is shown with a retry.
     */
    open fun startLogin() {
        when (authenticationProvider) {
            AuthenticationProvider.TRIAL -> loginWith(authenticator.loginWithTrial())
            AuthenticationProvider.ORGANIZATION_CODE -> openUserCredentialsLogin()
            AuthenticationProvider.GOOGLE, AuthenticationProvider.FACEBOOK, AuthenticationProvider.DKT -> authenticationProvider.let { provider ->
                loginWith(SignInStandIn.signIn(provider.name).flatMapConcat { authenticator.login(provider, it, isSkipAuthToken, shouldSkipAuthToken) })
            }
            // A link's zero-password login: the server mails the address a link to confirm.
            AuthenticationProvider.PUBLIC_ADMINISTRATION -> eGovDeeplinkAction?.email?.let { loginWithEmail(it, authenticator.login(it)) }
            AuthenticationProvider.NEPTUN -> neptunLoginDeeplinkAction?.email?.let { loginWithEmail(it, userRepository.checkEmailExists(it)) }
            else -> throw UnsupportedOperationException("${authenticationProvider.name} login is not in the build yet")
        }
    }

    /**
     * An organization account logs in on its own screen, with its user name and password.
     */
    open fun openUserCredentialsLogin() {
        throw UnsupportedOperationException("No user credentials login from this screen")
    }

    /**
     * The user credentials screen has logged the account in and cached it: the login ends as the
     * others do. Whether it was the device's first login stays with that screen.
     */
    fun onOrganizationLoginFinished() {
        viewModelScope.launch {
            onAnalyticsAction()
            registerDevice()
            onLoginEnded(null)
            onLoginSuccess(false)
        }
    }

    /** The screen that waits for the e-mail's link to be opened, polling with the token. */
    open fun openEmailVerification(email: String, pollToken: String) {
        throw UnsupportedOperationException("No e-mail verification from this screen")
    }

    private fun loginWithEmail(email: String, initiate: Flow<String>) {
        viewModelScope.launch {
            catchErrors(initiate.onStart { startLoading() }) {
                onError { cause ->
                    onLoginEnded(cause)
                    true
                }
                onRetry { startLogin() }
            }.collect { pollToken ->
                onLoginEnded(null)
                openEmailVerification(email, pollToken)
            }
        }
    }

    private fun loginWith(login: Flow<Boolean>) {
        viewModelScope.launch {
            catchErrors(login.onStart { startLoading() }) {
                onError { cause ->
                    onLoginEnded(cause)
                    true
                }
                onRetry { startLogin() }
            }.collect { isFirstLogin ->
                onAnalyticsAction()
                registerDevice()
                onLoginEnded(null)
                onLoginSuccess(isFirstLogin)
            }
        }
    }

    /**
     * A failed registration is reported, not shown: the login stands without it.
     */
    private suspend fun registerDevice() {
        catchErrors(deviceRegister.register()) {
            onError { cause ->
                handleException(cause)
                false
            }
        }.collect()
    }
}
