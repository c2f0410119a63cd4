/*
 * Serves as WorkManager's worker factory, handing each creation to a per-class factory taken from
 * an injected map.
 */
package work.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import di.WorkerFactoryMap
import javax.inject.Provider

public class DelegatingWorkerFactory(
    workerFactories: WorkerFactoryMap,
) : androidx.work.WorkerFactory() {

    private val workerFactories: Map<Class<out ListenableWorker>, Provider<WorkerFactory>> = workerFactories

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // Picks the first entry whose key is the named class or a subclass of it; no match gives
        // null.
        val workerClass = workerFactories.entries.find { Class.forName(workerClassName).isAssignableFrom(it.key) }?.value
        return workerClass?.get()?.createWorker(appContext, workerParameters)
    }
}
