/*
 * Builds one kind of worker from the app context and WorkManager's parameters.
 */
package work.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

public interface WorkerFactory {
    public fun createWorker(appContext: Context, workerParameters: WorkerParameters): ListenableWorker
}
