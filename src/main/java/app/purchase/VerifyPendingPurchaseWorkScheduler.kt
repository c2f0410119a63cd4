package app.purchase

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.belriria.student.worker.verify_pending_purchase.VerifyPendingPurchaseWorker

/**
 * Queues the check of store purchases still waiting for the server's verification.
 */
class VerifyPendingPurchaseWorkScheduler(private val context: Context) {

    /**
     * Enqueues one VerifyPendingPurchaseWorker run as unique work. The caller's policy decides
     * what happens when work under this name already exists: it is kept, replaced, or appended to.
     */
    fun schedule(policy: ExistingWorkPolicy) {
        val request = OneTimeWorkRequestBuilder<VerifyPendingPurchaseWorker>().build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, policy, request)
    }

    companion object {
        /**
         * Every schedule call uses this name, so WorkManager treats all of them as one unique
         * work.
         */
        const val WORK_NAME = "verify_pending_purchase"
    }
}
