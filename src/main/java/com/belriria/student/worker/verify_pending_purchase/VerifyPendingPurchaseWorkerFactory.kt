/*
 * A Dagger factory for VerifyPendingPurchaseWorker's nested Factory. The product, user and crash
 * reporter providers are passed on as providers, not resolved. The settings store and app settings
 * are resolved here, once per get call.
 */
package com.belriria.student.worker.verify_pending_purchase

import analytics2.SettingsStore
import app.billing.ProductRepository
import app.settings.AppSettingsRepository
import crash.CrashReporter
import dagger.internal.Factory
import dagger.internal.Provider
import user.repository.UserRepository
import work.factory.WorkerFactory

/**
 * Builds the worker factory the app's WorkerFactory map holds for VerifyPendingPurchaseWorker.
 */
class VerifyPendingPurchaseWorkerFactory(
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
    private val productRepositoryProvider: Provider<ProductRepository>,
    private val userRepositoryProvider: Provider<UserRepository>,
    private val crashReporterProvider: Provider<CrashReporter>,
    private val settingsStoreProvider: Provider<SettingsStore>
) : Factory<WorkerFactory> {
    /**
     * The argument order differs from this class's constructor: the three providers first, then
     * the two resolved values.
     */
    override fun get(): WorkerFactory = VerifyPendingPurchaseWorker.Factory(
        productRepositoryProvider,
        userRepositoryProvider,
        crashReporterProvider,
        settingsStoreProvider.get(),
        appSettingsRepositoryProvider.get()
    )
}
