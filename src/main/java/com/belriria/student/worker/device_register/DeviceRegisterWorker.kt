/*
 * Registers the device's new push token as background work. The token comes from the worker's
 * input data, and the trial info comes from the first value of the settings flow. Missing input
 * ends the work as a failure, while a thrown registration error asks WorkManager to retry. The
 * nested factory supplies the repositories when the worker is built.
 */
package com.belriria.student.worker.device_register

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import device.DeviceRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import app.settings.AppSettingsRepository
import work.factory.WorkerFactory

class DeviceRegisterWorker(
    appContext: Context,
    params: WorkerParameters,
    private val deviceRepository: DeviceRepository,
    private val appSettingsRepository: AppSettingsRepository,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        val pushToken = inputData.getString("new_push_token")

        // A null or blank token fails without retry, because a rerun would get the same input.
        if (pushToken.isNullOrBlank()) return Result.failure()

        val trialId = appSettingsRepository.getTrialInfoFlow().first()

        // A missing trial value also fails permanently.
        if (trialId.isNullOrBlank()) return Result.failure()
        
        return try {
            // collect drains the registration flow, so success is returned only after it
            // completes.
            deviceRepository
                .registerDevice(pushToken)
                .collect()

            Result.success()
        } catch (e: Exception) {
            // Any exception from registration is returned as retry, which lets WorkManager run the
            // work again later.
            Result.retry()
        }
    }

    class DeviceRegisterWorkerFactory(
        private val appSettingsRepository: AppSettingsRepository,
        private val deviceRepository: DeviceRepository
    ) : WorkerFactory {
        override fun createWorker(appContext: Context, params: WorkerParameters): ListenableWorker =
            DeviceRegisterWorker(appContext, params,
                deviceRepository,
                appSettingsRepository
            )
    }
}
