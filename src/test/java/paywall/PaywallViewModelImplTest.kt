/*
 * Builds the paywall view model on the app's own API client over ApiStandIn and on a
 * PlayStoreBillingClient answered by StandInBillingClient, with answering giving the remaining
 * dependencies. The test waits for the title to load and checks the annual plan's price, its
 * selection and that no trial is offered. It then attaches an activity, which starts one purchase
 * flow, and asks for a restore. StandInBillingClient's state is reached through the class itself,
 * so it is reset after the test, together with the database, the server and the API URL property.
 */
package paywall

import android.app.Activity
import android.app.Application
import apistandin.ApiStandIn
import app.billing.AppApiClient
import app.billing.ProductRepositoryFactory
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.NetworkModule
import app.di.SubscriptionApiFactory
import app.format.PriceFormatter
import billingstandin.StandInBillingClient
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
import resources.ResourceProvider
import user.repository.UserRepository

/**
 * The paywall against the API stand-in (through the app's own API client) and the unpaid store:
 * plans with the store's prices and no trial, a purchase the store cancels (so no verification),
 * and a restore that finds nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallViewModelImplTest {
    /**
     * Started at construction, one per test instance, and passed to AppApiClient, which exposes
     * the retrofit and database used below.
     */
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)

    @After
    fun stop() {
        // Everything the test set up is released here, including StandInBillingClient's shared
        // state and the API URL system property.
        client.database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun plansPricedByTheStoreNothingBoughtNothingRestored() {
        val application = RuntimeEnvironment.getApplication()
        val viewModel = PaywallViewModelImpl(
            unstartedCrashReporter(),
            answering<UserRepository> { name, _ -> if (name == "getSettings") flowOf(true) else null },
            ProductRepositoryFactory(
                SubscriptionApiFactory(NetworkModule(), client.retrofit),
                { PlayStoreBillingClient(application) },
                { PriceFormatter(Locale.US) }
            ).get(),
            ResourceProvider(application),
            answering { _, _ -> Unit },
            answering { _, _ -> Unit },
            answering { _, _ -> null },
            "https://terms.example",
            "https://privacy.example"
        )
        val actions = mutableListOf<PaywallAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        // A non-empty title marks the first load as done before the plans are read.
        runMainUntil { viewModel.title.value.isNotEmpty() }
        val annual = viewModel.packagesFlow.value.first { it.id == "annual" }
        assertEquals("€59.99", annual.price)
        // The annual plan is selected before any click.
        assertEquals(true, annual.isSelected)
        assertFalse(viewModel.trialAvailableFlow.value)
        assertEquals("Subscribe", viewModel.title.value)

        // setup() takes the activity through create, start and resume before the view model is
        // attached to it.
        viewModel.attachTo(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get())
        runMainUntil { StandInBillingClient.launchedFlows() == 1 }
        viewModel.onRestorePurchaseClicked()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(listOf<PaywallAction>(PaywallAction.NavigateToInfo(InfoType.RestorePurchaseError("There is no purchase to restore"))), actions)
        assertFalse(standIn.calls().any { it.contains("verify_playstore") })
    }
}
