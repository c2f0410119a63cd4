/*
 * Checks that a sales offer whose first fetch fails is shown as a network error, and that the
 * error's click action fetches the offer again and succeeds. A CouponApi proxy counts its calls.
 * The first call throws a 400 BelririaApiError, and later calls are forwarded to the signed-in
 * root's real coupon API. The presenter gets a PurchaseManager built over that proxy. Errors are
 * collected on a Main.immediate scope, and runMainUntil runs the main looper between each step and
 * its check.
 */
package app.billing.sales

import api.CouponApi
import apistandin.ApiStandIn
import app.billing.answering
import app.billing.runMainUntil
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.network.error.BelririaApiError
import com.belriria.student.network.error.ErrorModel
import content.signedInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import subscription.PurchaseManager

/** A sales offer the server fails to give is shown as an error, and its "try again" fetches it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SalesOfferErrorTest {

    @Test
    fun aFailedOfferFetchIsShownAndItsRetryFetchesAgain() {
        // use closes the server when the block ends, also when an assertion throws.
        ApiStandIn.start().use { standIn ->
            val root = standIn.signedInRoot()
            // Kept so the proxy can forward every call after the first to the server's real coupon
            // API.
            val server = root.couponApi.get()
            // Counts every call made through the proxy, whatever its method. Call 1 fails and
            // calls 2 onward are forwarded.
            var calls = 0
            // The server's offer, refused the first time.
            val failingFirst = answering<CouponApi> { _, args ->
                if (++calls == 1) throw BelririaApiError(400, "Offer unavailable")
                // Any method the presenter calls is answered by getSalesPosition with the call's
                // first argument. The invocation handler is not a coroutine, so runBlocking waits
                // for the server's answer and returns it directly.
                runBlocking { server.getSalesPosition(args!![0] as String) }
            }
            // The root's own parts are used, except the PurchaseManager lambda, which wraps the
            // failing proxy. get() yields the view model under test.
            val viewModel = SalesPresenter(
                root.crashReporter, root.userRepository, root.productRepository, { PurchaseManager(failingFirst) },
                root.notificationRepository, root.coroutineScope, root.stringResourceFactory, root.billingInfoModule,
                root.settingsStore, root.vibrator
            ).get()
            val errors = mutableListOf<ErrorModel>()
            val scope = CoroutineScope(Dispatchers.Main.immediate)
            // The collector is launched before the fetch, so the first error is not missed.
            viewModel.networkErrors().onEach { errors += it }.launchIn(scope)

            viewModel.selectMode(SalesMode.FetchByPosition(SalesPosition.NO_MORE_TIME))
            // The first fetch is call 1, so it must surface as an error.
            runMainUntil { errors.isNotEmpty() }
            // A failed fetch publishes no offer, so the value stays null.
            assertEquals(null, viewModel.salesInfoFlow().value)

            // single() also asserts that exactly one error was emitted. Its click action is the
            // retry.
            errors.single().clickAction!!.invoke()
            // The retry is call 2, which is forwarded, so an offer with the requested position
            // arrives.
            runMainUntil { viewModel.salesInfoFlow().value != null }
            assertEquals(SalesPosition.NO_MORE_TIME, viewModel.salesInfoFlow().value!!.salesPosition)
            // Stops the error collector before the server closes.
            scope.cancel()
        }
    }
}
