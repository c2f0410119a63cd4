/*
 * Builds OtherPackagesViewModelImpl with a ProductRepositoryImpl over a signed-in retrofit to
 * ApiStandIn, the Play Store billing client and a US-locale price formatter. The user repository
 * and the vibrator are answering objects that return null and Unit. The test waits until isPremium
 * is true and checks the package titles in order, the first package's price and that it starts
 * selected. It then shows the second package, attaches an activity, and expects a Close action
 * with that package as the preselected product.
 */
package app.session

import android.app.Application
import apistandin.ApiStandIn
import app.billing.ProductRepositoryImpl
import app.billing.answering
import app.billing.runMainUntil
import app.billing.signedInRetrofit
import app.billing.unstartedCrashReporter
import app.format.PriceFormatter
import api.SubscriptionApi
import billingstandin.StandInBillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.ResourceProvider
import user.repository.UserRepository
import vibration.Vibrator2

/**
 * The other packages sheet: the server's products with the store's prices, a package picked and
 * handed back to the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherPackagesViewModelImplTest {
    private val standIn = ApiStandIn.start()

    /**
     * StandInBillingClient is reset after each test so that its state does not carry over into the
     * next one.
     */
    @After
    fun stop() {
        standIn.close()
        StandInBillingClient.reset()
    }

    @Test
    fun aPickedPackageIsHandedBackToThePaywall() {
        val application = RuntimeEnvironment.getApplication()
        val viewModel = OtherPackagesViewModelImpl(
            unstartedCrashReporter(),
            answering<UserRepository> { _, _ -> null },
            ProductRepositoryImpl(
                standIn.signedInRetrofit().create(SubscriptionApi::class.java),
                PlayStoreBillingClient(application),
                PriceFormatter(Locale.US)
            ),
            ResourceProvider(application),
            answering<Vibrator2> { _, _ -> Unit }
        )
        val actions = mutableListOf<OtherPackagesAction>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.actions.collect { actions.add(it) } }

        // packages is read right after isPremium turns true, so this flag is taken as the sign
        // that loading has finished.
        runMainUntil { viewModel.isPremium.value }
        val packages = viewModel.packages.value
        assertEquals(listOf("Yearly", "Monthly", "Family plan"), packages.map { it.title })
        assertEquals("€59.99", packages[0].price)
        assertTrue(packages[0].isSelected)

        viewModel.showPackage(packages[1])
        // The activity passed to attachTo is built but not created; the Close action is awaited
        // only after this call.
        viewModel.attachTo(org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).get())
        runMainUntil { actions.isNotEmpty() }

        assertEquals("Monthly", viewModel.preselectedProduct!!.name)
        assertTrue(viewModel.isPurchaseEnabled)
        assertEquals(listOf<OtherPackagesAction>(OtherPackagesAction.Close), actions)
    }
}
