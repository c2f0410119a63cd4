/*
 * Verifies that the shop's view model, when shown as a paywall for a preloaded offer carrying
 * notificationId 5, reads that notification and emits no network error when the read fails. It is
 * built from an AccountRoot's parts. The one exception is a NotificationRepository proxy whose
 * readNotification flow counts its runs and then throws.
 */
package app.billing.shop

import account.AccountRoot
import android.app.Application
import app.billing.answering
import app.billing.runMainUntil
import app.notification.repository.NotificationRepository
import auth.Authenticator
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.network.error.ErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B: the shop shown as a paywall marks the notification that brought its offer read, quietly. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopSharedViewModelImplTest {
    /**
     * A new AccountRoot for each test instance, closed by stop().
     */
    private val app = AccountRoot()

    @After
    fun stop() = app.close()

    @Test
    fun aFailedReadOfTheOffersNotificationShowsNoError() {
        var reads = 0
        val notifications = answering<NotificationRepository> { name, _ ->
            if (name == "readNotification") flow<Unit> { reads++; throw IllegalStateException("not read") } else null
        }
        val viewModel = ShopSharedViewModelImpl(
            app.root.crashReporter.get(), app.users, Authenticator(app.root.userApi.get(), app.users), app.analytics,
            app.root.deviceRegister.get(), app.root.eventBus.get(), notifications, CoroutineScope(Dispatchers.Main),
        )
        val errors = mutableListOf<ErrorModel>()
        // Errors are recorded from the moment the collector starts, before the paywall is shown.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.networkErrors().collect { errors += it } }

        viewModel.onSalesShownAsPaywall(SalesMode.Preloaded(SalesInfo(true, null, null, null, null, null, SalesPosition.SHOP, notificationId = 5)))
        // Waits until the failing read has actually run once, so the empty list below is checked
        // after the failure.
        runMainUntil { reads == 1 }
        assertEquals(emptyList<ErrorModel>(), errors)
    }
}
