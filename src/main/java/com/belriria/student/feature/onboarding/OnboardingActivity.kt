/*
 * Hosts the onboarding screen. onCreate sets up the splash screen, edge-to-edge window, locale and
 * data-bound layout, then wires loading state, deeplink actions and an optional redirect from the
 * launch arguments into view-model calls. Activity results reach the view model through
 * onActivityResult, or listener objects built with this activity through two registered launchers.
 * Referral data goes to deeplinkProcessor, while actions from deeplinkActionObserver are routed by
 * type. The lateinit collaborators and viewModel must be set before onCreate runs, since it reads
 * them all.
 */
package com.belriria.student.feature.onboarding

import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge as enableEdgeToEdgeCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil

import com.belriria.student.feature.onboarding.OnboardingActivityArgs

import org.json.JSONObject

import app.databinding.ContainerBindingBase
import app.animation.AnimationActions
import app.base.BaseActivity
import analytics2.AnalyticsEvent.Login.Screen
import purchase.ShopWindowHelper
import app.deeplink.DeeplinkProcessor
import app.deeplink.DeeplinkActionObserver
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import androidx.work.ExistingWorkPolicy
import locale.AppLocaleController
import app.permission.PermissionRequester
import app.purchase.VerifyPendingPurchaseWorkScheduler
import app.flow.FlowObserver
import onboarding.OnboardingResultListener
import onboarding.OnboardingLoginResultCallback
import onboarding.OnboardingView

class OnboardingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override lateinit var viewModel: OnboardingView

    lateinit var notificationHandler: AnimationActions

    /**
     * Set in onCreate and cleared in onDestroy; binding throws if read outside that window.
     */
    private var currentBinding: ContainerBindingBase? = null

    val binding: ContainerBindingBase
        get() = currentBinding!!

    /**
     * Lazy, so the intent is read only on first access; null when the launching intent has no
     * extras.
     */
    internal val args: OnboardingActivityArgs? by lazy {
        intent.extras?.let { OnboardingActivityArgs.fromBundle(it) }
    }

    lateinit var deeplinkProcessor: DeeplinkProcessor

    lateinit var appLocaleController: AppLocaleController

    lateinit var optionsProvider: PermissionRequester

    lateinit var deeplinkActionObserver: DeeplinkActionObserver

    lateinit var verifyPendingPurchaseWorkScheduler: VerifyPendingPurchaseWorkScheduler

    /**
     * Launchers are registered as field initializers so they exist before the activity starts, as
     * the result API requires.
     */
    private val lessonResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OnboardingResultListener(this),
    )

    val dktLoginResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OnboardingLoginResultCallback(this),
    )


    /**
     * Has an empty body. The androidx extension is imported as enableEdgeToEdgeCompat because this
     * member of the same name would otherwise shadow it.
     */
    override fun enableEdgeToEdge() { }
    override fun onBranchDataReceived(referringParams: JSONObject?) {
        // The link is set before process runs, so processing can see the intent's data URI
        // together with the referral params.
        deeplinkProcessor.link = intent.data
        deeplinkProcessor.process(referringParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleActivityResult(
            Screen.ONBOARDING,
            this,
            requestCode,
            resultCode,
            data,
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen runs before super.onCreate, as the splash screen library requires.
        // The splash stays up while viewModel.keepSplashScreen is true.
        installSplashScreen().setKeepOnScreenCondition {
            viewModel.keepSplashScreen
        }
        enableEdgeToEdgeCompat()
        super.onCreate(savedInstanceState)

        appLocaleController.applyLocale()

        // Lets content draw behind the system bars, so the layout must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // activity layout resource
        currentBinding = DataBindingUtil.setContentView(
            this@OnboardingActivity,
            2131558435,
        )
        // A lifecycle owner lets LiveData bound in the layout update the views.
        currentBinding!!.lifecycleOwner = this
        bindLoading(viewModel.isLoading)
        FlowObserver.observe(this) {
            subscribeToActionsLambda()
        }

        ShopWindowHelper.attach(this)

        deeplinkActionObserver.observe(this) {
            onDeeplinkActionReceived(it)
        }

        // A redirect from the launch arguments is opened at once, through the same view-model call
        // used for redirects that arrive later as deeplink actions.
        val dktRedirect = args?.dktRedirect
        if (dktRedirect != null) {
            viewModel.openDktRedirect(dktRedirect)
        }

        // KEEP leaves an already enqueued verification job in place, so each new creation of the
        // activity does not replace it.
        verifyPendingPurchaseWorkScheduler
            .schedule(ExistingWorkPolicy.KEEP)
    }

    /**
     * The links that lead into a login go to the view model; with none (or a plain one) the
     * start-up routing goes on.
     */
    private fun onDeeplinkActionReceived(action: DeeplinkAction) {
        // The else branch covers every other action type and sends the user to registration.
        when (action) {
            is DeeplinkAction.DktRedirect -> viewModel.openDktRedirect(action)
            is DeeplinkAction.NeptunLogin -> viewModel.onNeptunLoginDeeplinkAction(action)
            is DeeplinkAction.PublicAdministrationLogin -> viewModel.handleDeeplink(action)
            is DeeplinkAction.PromotionCode -> viewModel.handleAppLink(action)
            else -> viewModel.showRegistration()
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the binding and its views are not held past
        // destruction.
        currentBinding = null
        super.onDestroy()
    }
}
