package di

import androidx.work.ListenableWorker
import javax.inject.Provider
import work.factory.WorkerFactory

/**
 * The component's map from each worker class to the factory that builds it.
 */
typealias WorkerFactoryMap = Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerFactory>>
