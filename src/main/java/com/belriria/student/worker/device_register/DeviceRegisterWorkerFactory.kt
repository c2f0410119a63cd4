/*
 * A Dagger factory that, on each get, takes the settings and device repositories from their
 * providers and hands them to DeviceRegisterWorker's nested factory.
 */
package com.belriria.student.worker.device_register

import app.settings.AppSettingsRepository
import dagger.internal.Factory
import device.DeviceRepository
import javax.inject.Provider
import work.factory.WorkerFactory

/**
 * Builds the worker factory the app's WorkerFactory map holds for DeviceRegisterWorker.
 */
class DeviceRegisterWorkerFactory(
    private val appSettingsRepositoryProvider: Provider<AppSettingsRepository>,
    private val deviceRepositoryProvider: Provider<DeviceRepository>
) : Factory<WorkerFactory> {
    /**
     * Each call builds a new worker factory; nothing is cached here.
     */
    override fun get(): WorkerFactory = DeviceRegisterWorker.DeviceRegisterWorkerFactory(
        appSettingsRepositoryProvider.get(),
        deviceRepositoryProvider.get()
    )
}
