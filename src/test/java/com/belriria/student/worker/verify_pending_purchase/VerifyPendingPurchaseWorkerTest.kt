package com.belriria.student.worker.verify_pending_purchase

import analytics2.SettingsStore
import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import api.SubscriptionApi
import apistandin.ApiStandIn
import app.billing.ProductRepositoryImpl
import app.billing.signedInRetrofit
import app.format.PriceFormatter
import app.purchase.VerifyPendingPurchaseWorkScheduler
import app.settings.AppSettingsRepository
import billingstandin.StandInBillingClient
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClient
import crash.CrashReporter
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.repository.UserRepository
import work.factory.DelegatingWorkerFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerifyPendingPurchaseWorkerTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        StandInBillingClient.reset()
    }

    /** Any call fails the test: with nothing bought, nothing may be cached, tracked or stored. */
    private inline fun <reified T> untouched(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("${method.name} called although the store holds no purchase")
        } as T

    @Test
    fun withNothingPendingInTheStoreTheWorkSucceedsWithoutTheServer() {
        val application = RuntimeEnvironment.getApplication()
        val repository = ProductRepositoryImpl(
            api.signedInRetrofit().create(SubscriptionApi::class.java),
            PlayStoreBillingClient(application),
            PriceFormatter(Locale.US)
        )
        // Crashlytics can't start on this host; this run has nothing to report.
        val crashReporter = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
            .apply { isAccessible = true }.get(null)
            .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, CrashReporter::class.java) as CrashReporter }
        val factory = VerifyPendingPurchaseWorkerFactory(
            { untouched<AppSettingsRepository>() },
            { repository },
            { untouched<UserRepository>() },
            { crashReporter },
            { untouched<SettingsStore>() }
        )
        // Room refuses the main thread, so the work runs on one background thread.
        val background = Executors.newSingleThreadExecutor()
        WorkManager.initialize(
            application,
            Configuration.Builder()
                .setExecutor(background)
                .setTaskExecutor(background)
                .setDefaultProcessName(Application.getProcessName())
                .setWorkerFactory(DelegatingWorkerFactory(mapOf(VerifyPendingPurchaseWorker::class.java to Provider { factory.get() })))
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
        assertFalse(api.calls().any { it.contains("verify_playstore") })
    }
}
