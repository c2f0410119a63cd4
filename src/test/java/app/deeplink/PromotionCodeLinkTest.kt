package app.deeplink

import android.Manifest
import apistandin.ApiStandIn
import com.belriria.student.model.user.AuthenticationProvider
import org.robolectric.RuntimeEnvironment
import app.billing.runMainUntil
import app.billing.shop.ShopActivityArgs
import com.belriria.student.architecture.ProcessStatics
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.model.user.CouponType
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O9: a promotion link opening the app redeems its code for the account (1/users/redeem_coupon); a discount opens the shop's discount screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromotionCodeLinkTest {

    companion object {
        private lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn.start()
            System.setProperty("belriria.api.url", api.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopApi() = api.close()
    }

    @Before
    fun forgetProcessStatics() = ProcessStatics.forget()

    private lateinit var controller: ActivityController<OnboardingActivity>

    /** A live activity would be recreated by a later test's night-mode change. */
    @After
    fun destroyActivity() {
        controller.close()
    }

    @Test
    fun aDiscountCodeLinkIsRedeemedAndOpensTheDiscountScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        // An organization member whose onboarding is done has an account on this device.
        var loggedIn = false
        val root = org.robolectric.util.ReflectionHelpers.callInstanceMethod<app.di.subcomponents.AppComponent>(activity.application, "applicationInjector")
        CoroutineScope(Dispatchers.Main).launch { root.authenticator.get().login("szabo.anna", "nyar2024", true, false, false).collect { loggedIn = true } }
        runMainUntil { loggedIn }

        // Branch hands over the link's data.
        activity.onBranchDataReceived(JSONObject("""{"promotion_code": "TAVASZ20"}"""))
        runMainUntil { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == ShopActivity::class.java.name && ShopActivityArgs.fromBundle(it.extras!!).startDestination == ShopActivityStartDestination.DiscountSuccess } }

        assertTrue(api.calls().contains("POST /1/users/redeem_coupon"))
        assertEquals(CouponType.DISCOUNT, runBlocking { viewModel.userRepository.getCachedUser() }.promotionCode?.coupon?.type)
    }

    @Test
    fun aNewUsersCodeIsRedeemedOnceTheLoginHasMadeTheAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        runMainUntil { !viewModel.keepSplashScreen }
        activity.onBranchDataReceived(JSONObject("""{"promotion_code": "TAVASZ20"}"""))
        val users = viewModel.userRepository
        CoroutineScope(Dispatchers.Main).launch { users.cacheUser(users.getCachedUser().copy(isTacAccepted = true, isPpAccepted = true)) }
        runMainUntil { viewModel.isTermsAndConditionsAccepted.value }

        // "Start learning" with the terms accepted: the trial login.
        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        runMainUntil { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == ShopActivity::class.java.name && ShopActivityArgs.fromBundle(it.extras!!).startDestination == ShopActivityStartDestination.DiscountSuccess } }
        assertEquals(CouponType.DISCOUNT, runBlocking { users.getCachedUser() }.promotionCode?.coupon?.type)
    }
}
