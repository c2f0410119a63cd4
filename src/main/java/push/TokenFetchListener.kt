/*
 * Resumes a suspended token fetch when the task completes: a failed or cancelled task yields null
 * instead of an exception, and otherwise the task's result, which may itself be null.
 */
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenFetchListener(private val continuation: Continuation<String?>) : OnCompleteListener<String?> {
    override fun onComplete(task: Task<String?>) {
        if (!task.isSuccessful) {
            continuation.resume(null)
            return
        }
        continuation.resume(task.result)
    }
}
