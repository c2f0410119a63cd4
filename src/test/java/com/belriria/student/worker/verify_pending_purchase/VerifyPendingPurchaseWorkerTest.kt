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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * B13: the pending-purchase check the onboarding schedules runs through the worker factory the DI
 * root gives the application; the unpaid store holds no purchase, so nothing goes to the server.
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
    fun withNothingPendingInTheStoreTheWorkSucceedsWithoutTheServer() {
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

        VerifyPendingPurchaseWorkScheduler(application).schedule(ExistingWorkPolicy.REPLACE)

        var info: WorkInfo
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            info = WorkManager.getInstance(application)
                .getWorkInfosForUniqueWork(VerifyPendingPurchaseWorkScheduler.WORK_NAME).get().single()
        } while (!info.state.isFinished && System.currentTimeMillis() < deadline)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertFalse(app.standIn.calls().any { it.contains("verify_playstore") })
    }
}
