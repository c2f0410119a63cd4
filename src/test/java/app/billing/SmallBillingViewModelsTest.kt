/*
 * Exercises the small view models behind the trial explainer, the info sheet, the store error
 * sheet, the family product sheet and the purchase screen. Each is driven by direct calls and
 * judged by the actions it emits. The collect helper subscribes a flow on the main dispatcher and
 * hands back the list it fills; runMainUntil then waits for the expected count. The purchase test
 * builds a user from ApiStandIn's login response with a promotion added, maps it through
 * UserMapper, and checks that the view model joins the server's discount with the store's price.
 */
package app.billing

import android.app.Application
import apistandin.ApiStandIn
import app.chatbot3.AuthResultResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import user.repository.UserMapper
import app.analytics.TrialExplainerAction
import app.billing.model.ProductType
import app.format.PriceFormatter
import app.info.InfoAction
import app.info.InfoViewModelImpl
import com.belriria.student.feature.billing.info.InfoType
import app.trialexplainer.TrialExplainerViewModelImpl
import billing.familyinfo.FamilyProductInfoAction
import billing.familyinfo.FamilyProductInfoViewModelImpl
import billingstandin.StandInBillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.model.billing.Product
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchase.PurchaseAction
import purchase.PurchaseViewModelImpl
import storeerror.StoreErrorAction
import storeerror.StoreErrorViewModelImpl
import user.repository.UserRepository
import java.util.Locale

/** The short view models of the shop's sheets and secondary screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallBillingViewModelsTest {

    /**
     * Answers null to every call, for view models whose tests never need a user.
     */
    private val noUser = answering<UserRepository> { _, _ -> null }

    @After
    fun reset() = StandInBillingClient.reset()

    /**
     * Returns at once with an empty list, which fills on the main dispatcher as values arrive.
     */
    private fun <T> collect(flow: kotlinx.coroutines.flow.Flow<T>): MutableList<T> {
        val received = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main).launch { flow.collect { received.add(it) } }
        return received
    }

    /**
     * Annual product for the family sheet test; it only needs to compare equal to what the sheet
     * keeps.
     */
    private val annual = Product(
        "annual", "2", "Annual", true, 1, "", "playstore_12_1_s_001", 12, "", true, false,
        ProductType.SUBSCRIPTION, 0L, "", "EUR", 30, null
    )

    @Test
    fun theTrialExplainerGoesOnToTheShopWithItsSalesPosition() {
        val viewModel = TrialExplainerViewModelImpl(unstartedCrashReporter(), noUser)
        val actions = collect(viewModel.actions)

        // The sales position set here is the one the continue action carries to the shop.
        viewModel.initialize(SalesPosition.LOCKED_CONTENT)
        viewModel.onContinueButtonClicked()
        viewModel.onCloseClicked()
        // Two clicks give two actions, in click order.
        runMainUntil { actions.size == 2 }

        assertEquals(listOf(TrialExplainerAction.NavigateToShop(SalesPosition.LOCKED_CONTENT), TrialExplainerAction.Close), actions)
    }

    @Test
    fun aRestoreSuccessSheetHandsItsResultBack() {
        val viewModel = InfoViewModelImpl(unstartedCrashReporter(), noUser)
        val actions = collect(viewModel.actions)

        viewModel.setInfoType(InfoType.RestorePurchaseSuccess("Restored"))
        viewModel.onButtonClicked()
        // The type is switched right after the first click; that click's action still carries the
        // success type it was made with, and the second click only closes.
        viewModel.setInfoType(InfoType.Faq7DayTrial)
        runMainUntil { actions.isNotEmpty() }
        viewModel.onButtonClicked()
        runMainUntil { actions.size == 2 }

        assertEquals(listOf(InfoAction.SendResultAndDismiss(InfoType.RestorePurchaseSuccess("Restored")), InfoAction.Close), actions)
    }

    @Test
    fun theStoreErrorSheetCloses() {
        val viewModel = StoreErrorViewModelImpl(unstartedCrashReporter(), noUser)
        val actions = collect(viewModel.actions)

        viewModel.close()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(listOf(StoreErrorAction.Close), actions)
    }

    @Test
    fun theFamilyInfoSheetShowsItsProductAndCloses() {
        val viewModel = FamilyProductInfoViewModelImpl(unstartedCrashReporter(), noUser)
        val actions = collect(viewModel.actions)

        // The product is attached before closing and stays readable afterwards in attachedProduct.
        viewModel.attachProduct(annual)
        viewModel.onCloseButtonClicked()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(annual, viewModel.attachedProduct.value)
        assertEquals(listOf(FamilyProductInfoAction.Close), actions)
    }

    /** The user as the API stand-in sends it, with a discount promotion on the annual plan. */
    private fun userWithPromotion(): User {
        // Started just for this login; use closes the server when the block returns.
        ApiStandIn.start().use { standIn ->
            val login = OkHttpClient().newCall(
                Request.Builder().url(standIn.baseUrl() + "1/users/login/")
                    .post("{}".toRequestBody("application/json".toMediaType())).build()
            ).execute().body!!.string()
            // The login JSON is edited before mapping: the promotion gets the product below and is
            // marked available.
            val json = JsonParser.parseString(login).asJsonObject
            // Server-shaped annual product with discount_percentage 30 and store id
            // playstore_12_1_s_001, which the store prices.
            val product = JsonParser.parseString(
                """{"key":"annual","id":"2","name":"Annual","is_active":true,"price_order":1,"store_id":"playstore_12_1_s_001",""" +
                    """"interval_in_months":12,"is_purchasable":true,"is_trial":false,"type":"subscription","currency":"EUR",""" +
                    """"discount_percentage":30,"is_best_deal":false}"""
            )
            json.getAsJsonObject("subscription").getAsJsonObject("promotion").apply {
                add("product", product)
                addProperty("is_available", true)
            }
            // Parsed through the app's response class and UserMapper, so the promotion reaches the
            // User as the app reads it.
            val response = Gson().fromJson(json, AuthResultResponse::class.java)
            return with(UserMapper) { response.toDtoFromResponse().toUser() }
        }
    }

    @Test
    fun theDiscountIsTheServersPromotionWithTheStoresPrice() {
        val user = userWithPromotion()
        // Only getCachedUser answers, with the promoted user; every other call gets null.
        val userRepository = answering<UserRepository> { name, _ -> if (name == "getCachedUser") user else null }
        // The subscription API answers null to everything, so the price comes only from the store
        // through PlayStoreBillingClient.
        val repository = ProductRepositoryImpl(
            answering { _, _ -> null },
            PlayStoreBillingClient(RuntimeEnvironment.getApplication()),
            PriceFormatter(Locale.US)
        )
        val viewModel = PurchaseViewModelImpl(unstartedCrashReporter(), userRepository, repository)
        val actions = collect(viewModel.actions)

        // Waits until the store price has been joined to the promoted product.
        runMainUntil { viewModel.product.value?.localizedPrice != null }
        viewModel.onContinueClicked()
        runMainUntil { actions.isNotEmpty() }

        // The discount is the server's 30, and the price is the store's €59.99 for the annual
        // product.
        assertEquals(30, viewModel.product.value!!.discountPercentage)
        assertEquals("€59.99", viewModel.product.value!!.localizedPrice)
        assertEquals(listOf(PurchaseAction.StartPurchase), actions)
    }
}
