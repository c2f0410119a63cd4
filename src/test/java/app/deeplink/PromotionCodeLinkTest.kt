package app.deeplink

import com.belriria.student.model.user.AuthenticationProvider
import app.billing.runMainUntil
import app.billing.shop.ShopActivityArgs
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.onboarding.LauncherTestBase
import com.belriria.student.model.user.CouponType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.ProductPurchaseBindingBase
import androidx.navigation.fragment.NavHostFragment
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.discount_success.DiscountSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** O9: a promotion link opening the app redeems its code for the account (1/users/redeem_coupon); a discount opens the shop's discount screen. */
@LazyApplication(LazyApplication.LazyLoad.ON)
class PromotionCodeLinkTest : LauncherTestBase() {

    /** The store stand-in counts launched purchases for the whole JVM. */
    @After
    fun resetStore() = StandInBillingClient.reset()

    @Test
    fun aDiscountCodeLinkIsRedeemedAndOpensTheDiscountScreen() {
        // An organization member whose onboarding is done has an account on this device.
        loginReturningUser { authenticator.get().login("szabo.anna", "nyar2024", true, false, false).collect() }

        // The link opens the launcher; Branch's session, out of reach here, names no keys.
        launchLink("belriria://open?promotion_code=TAVASZ20")
        runMainUntil { discountScreenStarted() }

        assertTrue(api.calls().contains("POST /1/users/redeem_coupon"))
        assertEquals(CouponType.DISCOUNT, runBlocking { viewModel.userRepository.getCachedUser() }.promotionCode?.coupon?.type)
        // The server's answer brings the coupon's product, which the discount screen shows.
        assertEquals(20, runBlocking { viewModel.userRepository.getCachedUser() }.subscriptionState.promotion.product?.discountPercentage)
    }

    @Test
    fun aNewUsersCodeIsRedeemedOnceTheLoginHasMadeTheAccount() {
        launch(allowNotifications = true)
        activity.onBranchDataReceived(JSONObject("""{"promotion_code": "TAVASZ20"}"""))
        acceptTerms()

        // "Start learning" with the terms accepted: the trial login.
        viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        runMainUntil { discountScreenStarted() }
        assertEquals(CouponType.DISCOUNT, runBlocking { viewModel.userRepository.getCachedUser() }.promotionCode?.coupon?.type)
    }

    /** The discount screen's button starts the store's purchase of the coupon's product; the store cancels it and the user stays unpaid. */
    @Test
    fun theDiscountScreensButtonStartsTheCouponProductsPurchase() {
        loginReturningUser { authenticator.get().login("szabo.anna", "nyar2024", true, false, false).collect() }
        launchLink("belriria://open?promotion_code=TAVASZ20")
        var shop: Intent? = null
        runMainUntil { shop = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == ShopActivity::class.java.name }; shop != null }
        val flows = StandInBillingClient.launchedFlows()
        Robolectric.buildActivity(ShopActivity::class.java, shop).setup().use { controller ->
            val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.shop_root_navigation) as NavHostFragment
            runMainUntil { (navHost.childFragmentManager.primaryNavigationFragment as? DiscountSuccessFragment)?.viewModel?.product?.value?.localizedPrice != null }
            DataBindingUtil.getBinding<ProductPurchaseBindingBase>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!.loadingButton.root.performClick()
            runMainUntil { StandInBillingClient.launchedFlows() == flows + 1 }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.discountWelcomeFragment, navHost.navController.currentDestination?.id)
        }
        assertFalse(api.calls().any { it.contains("verify_playstore") })
        assertFalse(runBlocking { viewModel.userRepository.getCachedUser() }.isPro)
    }

    private fun discountScreenStarted() = generateSequence { shadowOf(activity).nextStartedActivity }.any {
        it.component?.className == ShopActivity::class.java.name && ShopActivityArgs.fromBundle(it.extras!!).startDestination == ShopActivityStartDestination.DiscountSuccess
    }
}
