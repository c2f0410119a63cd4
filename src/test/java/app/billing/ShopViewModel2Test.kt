/*
 * Runs ShopViewModel2 end to end on the main thread. Products load from ApiStandIn through
 * AppApiClient's Retrofit, a purchase is started and cancelled by StandInBillingClient, and a
 * restore finds nothing. Events from actionChannel are collected from the start, and shopItems is
 * collected as a screen would. runMainUntil then waits for each expected state before assertions.
 * The restore error shown is the server's message carried in InfoType.RestorePurchaseError.
 */
package app.billing

import android.app.Application
import apistandin.ApiStandIn
import app.billing.model.ProductItem
import app.di.NetworkModule
import app.di.SubscriptionApiFactory
import app.format.PriceFormatter
import app.ui.callbacks.ShopViewModel2
import app.ui.callbacks.ShopViewModel2Event
import billingstandin.StandInBillingClient
import com.belriria.student.R
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.feature.billing.info.InfoType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import user.repository.UserRepository

/**
 * The shop against the API stand-in (through the app's own API client) and the unpaid store: the
 * server's products with the store's prices, a purchase the store cancels, a restore that finds
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopViewModel2Test {
    private val standIn = ApiStandIn.start()
    /**
     * AppApiClient signs in while it is constructed, before the test body runs.
     */
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        client.database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun productsWithStorePricesCancelledPurchaseNothingRestored() {
        val application = RuntimeEnvironment.getApplication()
        val viewModel = ShopViewModel2(
            unstartedCrashReporter(),
            answering<UserRepository> { name, _ -> if (name == "getSettings") flowOf(true) else null },
            ProductRepositoryFactory(
                SubscriptionApiFactory(NetworkModule(), client.retrofit),
                { PlayStoreBillingClient(application) },
                { PriceFormatter(Locale.US) }
            ).get(),
            answering { _, _ -> Unit },
            "https://terms.example",
            "https://privacy.example",
            answering { _, _ -> null },
            answering { _, _ -> Unit }
        )
        val events = mutableListOf<ShopViewModel2Event>()
        // Events are appended on the main dispatcher, so the assertions read the list only after
        // runMainUntil has waited for them.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actionChannel.collect { events.add(it) } }
        CoroutineScope(Dispatchers.Main).launch { viewModel.shopItems.collect {} }

        viewModel.onStart()
        // Waits for a selected product card before reading the items.
        runMainUntil { viewModel.shopItems.value.any { it is ProductItem.ProductCard && it.isSelected } }
        val items = viewModel.shopItems.value
        // The header is the one without a trial, matching a store that offers no trial for these
        // products.
        assertEquals(ProductItem.Header(false, R.string.shop_header_without_trial), items.first())
        // The annual card comes right after the header and is the preselected one.
        val annual = (items[1] as ProductItem.ProductCard)
        assertEquals("€59.99", annual.product!!.localizedPrice)
        assertEquals(true, annual.isSelected)

        // startBilling needs a FragmentActivity; the store cancels the flow, which surfaces as
        // PurchaseUpdatedEvent.
        viewModel.startBilling(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get())
        runMainUntil { events.contains(ShopViewModel2Event.PurchaseUpdatedEvent) }
        viewModel.onRestorePurchaseButtonClicked()
        runMainUntil { events.any { it is ShopViewModel2Event.NavigateToInfoEvent } }

        assertEquals(
            ShopViewModel2Event.NavigateToInfoEvent(InfoType.RestorePurchaseError("There is no purchase to restore")),
            events.last()
        )
        // No verification was attempted for the cancelled purchase.
        assertFalse(standIn.calls().any { it.contains("verify_playstore") })
    }
}
