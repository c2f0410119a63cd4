/*
 * Builds SalesViewModelImpl from the app's real network parts, reached through AppApiClient over
 * the server that ApiStandIn starts, and from a PlayStoreBillingClient. The user repository,
 * settings store and vibrator are answering proxies. The settings-store proxy records every
 * AnalyticsEvent passed to put, so the tests can check analytics next to the server's call log
 * from standIn.calls(). JUnit creates a new instance for each test method, so the field
 * initialisers give each test its own server and client. stop() tears them down afterwards.
 */
package app.billing.sales

import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import android.app.Application
import api.CouponApi
import apistandin.ApiStandIn
import app.billing.AppApiClient
import app.billing.ProductRepositoryFactory
import app.billing.answering
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.di.CouponApiFactory
import app.di.NotificationApiFactory
import app.di.NetworkModule
import app.di.SubscriptionApiFactory
import app.format.PriceFormatter
import app.notification.repository.NotificationRepositoryImpl
import billingstandin.StandInBillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import subscription.PurchaseManager
import user.repository.UserRepository
import vibration.Vibrator2

/**
 * The sales screen's view model opened from a locked lesson, against the API stand-in (through the
 * app's own API client) and the unpaid store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SalesViewModelImplTest {
    private val standIn = ApiStandIn.start()
    private val client = AppApiClient(standIn)
    /**
     * Each AnalyticsEvent the view model puts into the settings store, in order.
     */
    private val events = mutableListOf<AnalyticsEvent>()

    @After
    fun stop() {
        // The client's database is closed before the server it was built over.
        client.database.get().close()
        standIn.close()
        StandInBillingClient.reset()
        // Clearing the property means no later test in this JVM sees this test's value.
        System.clearProperty("belriria.api.url")
    }

    private fun viewModel(): SalesViewModelImpl {
        // Only getSettings (a flow of true) and getLearningResults (a flow of null) are answered.
        // Any other call throws AssertionError through answering.
        val userRepository = answering<UserRepository> { name, _ ->
            when (name) {
                "getSettings" -> flowOf(true)
                "getLearningResults" -> flowOf(null)
                else -> null
            }
        }
        val settingsStore = answering<SettingsStore> { name, args ->
            if (name == "put") events.add(args!![0] as AnalyticsEvent).let { Unit } else null
        }
        // Allocated without running a constructor, so Crashlytics never starts. The same instance
        // is passed to the notification repository.
        val crashReporter = unstartedCrashReporter()
        // Products come from the subscription API over the client's Retrofit and from a billing
        // client on the Robolectric application. Prices are formatted in Locale.US.
        val products = ProductRepositoryFactory(
            SubscriptionApiFactory(NetworkModule(), client.retrofit),
            { PlayStoreBillingClient(RuntimeEnvironment.getApplication()) },
            { PriceFormatter(Locale.US) }
        ).get()
        // The coupon and notification APIs use the same Retrofit as the products. With
        // Dispatchers.Unconfined, work launched in the given scope starts at once on the calling
        // thread and runs until its first suspension. The vibrator answers every call with Unit.
        return SalesViewModelImpl(
            crashReporter,
            userRepository,
            products,
            PurchaseManager(CouponApiFactory(NetworkModule(), client.retrofit).get()),
            NotificationRepositoryImpl(NotificationApiFactory(NetworkModule(), client.retrofit).get(), crashReporter),
            CoroutineScope(Dispatchers.Unconfined),
            "https://terms.example",
            "https://privacy.example",
            settingsStore,
            answering<Vibrator2> { _, _ -> Unit }
        )
    }

    @Test
    fun aLockedLessonsOfferComesFromTheServerAndRestoreFindsNothing() {
        val viewModel = viewModel()
        val actions = mutableListOf<NavigationEvent>()
        // The collector runs on Main, so navigation events are recorded only while runMainUntil
        // runs the looper.
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        viewModel.selectMode(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
        runMainUntil { viewModel.salesInfoFlow().value != null }
        assertEquals(SalesPosition.LOCKED_CONTENT, viewModel.salesInfoFlow().value!!.salesPosition)
        // Proves the offer came from the server and was not built locally.
        assertTrue(standIn.calls().contains("GET /1/subscriptions/sales_position"))

        viewModel.onRestorePurchaseButtonClicked()
        runMainUntil { actions.isNotEmpty() }
        // Restoring with nothing bought leads to the info screen with a restore error. single()
        // also asserts that it was the only action.
        assertEquals(NavigationEvent.NavigateToInfo(InfoType.RestorePurchaseError("There is no purchase to restore")), actions.single())
        // The restore attempt is also reported through the settings store as a locked-content
        // trial state with false.
        assertTrue(events.contains(AnalyticsEvent.TrialPurchaseState(AnalyticsEvent.TrialPurchaseState.Position.LOCKED, false)))
    }

    /** An offer a notification brought marks that notification read on the server. */
    @Test
    fun aNotificationsOfferMarksItsNotificationRead() {
        // notificationId 7 is the id the test later expects in the read request's path.
        val offer = SalesInfo(true, "Try Pro", null, "Seven days free", null, null, SalesPosition.NO_MORE_TIME, notificationId = 7L)
        viewModel().selectMode(SalesMode.Preloaded(offer))
        // Passes only once the server has logged a read of notification 7. Otherwise runMainUntil
        // fails with "timed out" after 30 s.
        runMainUntil { standIn.calls().contains("POST /2/notifications/7/read") }
    }
}
