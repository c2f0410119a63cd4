/*
 * Tests ProDetailsViewModel in two ways. The first builds the product repository through
 * ProductRepositoryFactory, over the retrofit of an AppApiClient talking to ApiStandIn and over
 * the Play Store billing client. It then calls navigateBack and expects the restore error with the
 * server's message and no Pro status. The second replaces both repositories with answering
 * objects: the user flow is a MutableStateFlow and the price flow waits on a CompletableDeferred,
 * so the test can switch users while the first user's price is still pending. stop closes the
 * database and the server, resets StandInBillingClient and clears the API url property after each
 * test.
 */
package app.proDetails

import android.app.Application
import android.os.Looper
import apistandin.ApiStandIn
import app.billing.AppApiClient
import app.billing.ProductRepositoryFactory
import app.billing.answering
import app.billing.model.ProductType
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.NetworkModule
import app.di.SubscriptionApiFactory
import app.format.PriceFormatter
import billingstandin.StandInBillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.Product
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.repository.UserRepository

/**
 * The Pro details screen's restore against the API stand-in (through the app's own API client)
 * and the unpaid store: the server finds nothing to restore and the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProDetailsViewModelTest {
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        client.database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun restoringWithNothingBoughtShowsTheServersMessage() {
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getSettings" -> flowOf(true)
                "getLearningResults" -> flowOf(null)
                else -> null
            }
        }
        val viewModel = ProDetailsViewModel(
            unstartedCrashReporter(),
            userRepository,
            ProductRepositoryFactory(
                SubscriptionApiFactory(NetworkModule(), client.retrofit),
                { PlayStoreBillingClient(RuntimeEnvironment.getApplication()) },
                { PriceFormatter(Locale.US) }
            ).get()
        )
        val actions = mutableListOf<ProDetailsAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        // Waits for the first action after navigateBack; single() below then checks that no second
        // action followed.
        viewModel.navigateBack()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(ProDetailsAction.NavigateToInfo(InfoType.RestorePurchaseError("There is no purchase to restore")), actions.single())
        assertEquals(false, viewModel.proStatus.value)
    }

    @Test
    fun aLatePriceForTheEarlierUserDoesNotReplaceTheNewerUser() {
        val product = Product("annual", "2", "Annual", true, 1, "", "playstore_12_1_s_001", 12, "", true, false, ProductType.SUBSCRIPTION, 0L, "", "EUR", 30, null)
        // User a is Pro with the product set in its payment; the test waits below until
        // getPriceForProduct's flow is collected.
        val a = User.defaultUser().let { it.copy(isPro = true, subscriptionState = it.subscriptionState.copy(payment = it.subscriptionState.payment.copy(isPro = true, product = product))) }
        val b = User.defaultUser().copy(email = "b@example.com")
        val users = MutableStateFlow<User?>(a)
        // The price flow suspends on this deferred, so the request for user a stays open until the
        // test completes it after b has replaced a.
        val price = CompletableDeferred<Product>()
        var asked = false
        val viewModel = ProDetailsViewModel(
            unstartedCrashReporter(),
            answering { name, _ -> when (name) { "getSettings" -> flowOf(true); "getLearningResults" -> users; else -> null } },
            answering { name, _ -> if (name == "getPriceForProduct") flow { asked = true; emit(price.await()) } else null }
        )
        // asked turns true only once the price flow is collected, so pricing of a is under way
        // before users switches to b.
        runMainUntil { asked }
        users.value = b
        runMainUntil { viewModel.userFlow.value == b }
        price.complete(product.copy(localizedPrice = "€30.00"))
        // Idling the main looper lets the late price be handled; userFlow must still hold b
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(b, viewModel.userFlow.value)
    }
}
