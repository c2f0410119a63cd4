package com.belriria.student.worker.verify_pending_purchase

import account.AccountRoot
import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.purchase.VerifyPendingPurchaseWorkScheduler
import billingstandin.StandInBillingClient
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * B13: the pending-purchase check the onboarding schedules runs through the worker factory the DI
 * root gives the application; the unpaid store holds no purchase, so nothing goes to the server,
 * and a purchase a test puts in the store is decided by the server alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyPendingPurchaseWorkerTest {

    private val app = AccountRoot()

    @After
    fun tearDown() {
        app.close()
        StandInBillingClient.reset()
    }

    @Test
    fun nothingPendingSucceedsWithoutTheServerAndAPurchaseTheServerRefusesStaysUnpaid() {
        val application = RuntimeEnvironment.getApplication()
        app.root.inject(app.application)
        // Room refuses the main thread, so the work runs on one background thread.
        val background = Executors.newSingleThreadExecutor()
        WorkManager.initialize(
            application,
            Configuration.Builder()
                .setExecutor(background)
                .setTaskExecutor(background)
                .setDefaultProcessName(Application.getProcessName())
                .setWorkerFactory(app.application.workerFactory)
                .build()
        )

        assertEquals(WorkInfo.State.SUCCEEDED, runTheCheck().state)
        assertFalse(app.standIn.calls().any { it.contains("verify_playstore") })

        // A one-time purchase the store holds unacknowledged goes to the server, which alone
        // decides: it refuses, the work fails and the user stays unpaid.
        StandInBillingClient.putInApp("pro_lifetime", 99_990_000L, "EUR")
        StandInBillingClient.addOwnedPurchase(Purchase(
            """{"orderId":"GPA.1","packageName":"com.belriria.student","productId":"pro_lifetime","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""",
            "signature"
        ))
        assertEquals(WorkInfo.State.FAILED, runTheCheck().state)
        assertTrue(app.standIn.calls().any { it.contains("verify_playstore") })
        assertFalse(runBlocking { app.users.getCachedUser() }.isPro)
    }

    /** Schedules the check as the onboarding does (replacing the last one) and runs it to its end. */
    private fun runTheCheck(): WorkInfo {
        val application = RuntimeEnvironment.getApplication()
        VerifyPendingPurchaseWorkScheduler(application).schedule(ExistingWorkPolicy.REPLACE)

        var info: WorkInfo
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            info = WorkManager.getInstance(application)
                .getWorkInfosForUniqueWork(VerifyPendingPurchaseWorkScheduler.WORK_NAME).get().single()
        } while (!info.state.isFinished && System.currentTimeMillis() < deadline)
        return info
    }
}
