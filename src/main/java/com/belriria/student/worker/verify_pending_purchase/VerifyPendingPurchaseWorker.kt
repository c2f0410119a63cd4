/*
 * Background job that reads the first value from the product repository's connection-state flow
 * and caches it as the current user. When that user has a trial period, it also records a Trial
 * analytics event and applies a settings update. A missing value or a user without a trial still
 * ends in success, while any exception is reported and fails the run. The nested Factory builds
 * each worker, resolving its Provider-backed dependencies on every call.
 */
package com.belriria.student.worker.verify_pending_purchase

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.billing.ProductRepository
import crash.CrashReporter
import javax.inject.Provider
import kotlinx.coroutines.flow.firstOrNull
import app.settings.AppSettingsRepository
import analytics2.AnalyticsEvent
import analytics2.SettingsStore
import transforms.SettingsUpdate
import user.repository.UserRepository
import work.factory.WorkerFactory

class VerifyPendingPurchaseWorker(
  appContext: Context,
  params: WorkerParameters,
  private val productRepository: ProductRepository,
  private val userRepository: UserRepository,
  private val crashlytics: CrashReporter,
  private val analytics: SettingsStore,
  private val appSettingsRepository: AppSettingsRepository,
) : CoroutineWorker(appContext, params) {
  override suspend fun doWork(): Result {
    return try {
      // firstOrNull suspends only until the first emission, so the flow is not collected further,
      // and an empty flow yields null.
      when(val user = productRepository.observeConnectionState().firstOrNull()) {
        null -> Result.success()
        else -> {
          userRepository.cacheUser(user)
          // Caching happens before this check, so every non-null user is stored even when no trial
          // work follows.
          if(!user.hasTrialPeriod) return Result.success()
          analytics.put(AnalyticsEvent.Trial)
          appSettingsRepository.updateSettings(SettingsUpdate(2))
          Result.success()
        }
      }
    } catch(e: Exception) {
      crashlytics.recordException(e, null)
      Result.failure()
    }
  }

  class Factory(
    private val productRepository: Provider<ProductRepository>,
    private val userRepository: Provider<UserRepository>,
    private val crashlytics: Provider<CrashReporter>,
    private val analytics: SettingsStore,
    private val appSettingsRepository: AppSettingsRepository,
  ) : WorkerFactory {
    /**
     * The three Provider fields are resolved here with get on each worker creation, while
     * analytics and appSettingsRepository are passed through as held.
     */
    override fun createWorker(
      appContext: Context,
      params: WorkerParameters,
    ): ListenableWorker {
      return VerifyPendingPurchaseWorker(
        appContext = appContext,
        params = params,
        productRepository = productRepository.get(),
        userRepository = userRepository.get(),
        crashlytics = crashlytics.get(),
        analytics = analytics,
        appSettingsRepository = appSettingsRepository,
      )
    }
  }
}
