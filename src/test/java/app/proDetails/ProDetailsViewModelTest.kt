package app.proDetails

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

        viewModel.navigateBack()
        runMainUntil { actions.isNotEmpty() }

        assertEquals(ProDetailsAction.NavigateToInfo(InfoType.RestorePurchaseError("There is no purchase to restore")), actions.single())
        assertEquals(false, viewModel.proStatus.value)
    }
}
