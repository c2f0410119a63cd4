package scheduler

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.belriria.student.worker.device_register.DeviceRegisterWorker
import java.util.concurrent.TimeUnit

/**
 * Registers the push token in the background when the direct call failed: one pending run, the
 * newest token replacing an older one, retried by WorkManager once a network is there.
 */
class DeviceRegisterWorkScheduler(private val workManager: WorkManager) {

    fun enqueue(data: Data) {
        val work = OneTimeWorkRequestBuilder<DeviceRegisterWorker>()
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        workManager.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.REPLACE, work)
    }

    /** The token got through directly: a pending retry is no longer needed. */
    fun cancel() {
        workManager.cancelUniqueWork(UNIQUE_NAME)
    }

    companion object {
        const val UNIQUE_NAME = "device_register"
    }
}
