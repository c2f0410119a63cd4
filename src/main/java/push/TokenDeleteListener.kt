/*
 * Resumes a suspended delete-token call once the task completes, always with Unit, so a failed
 * deletion never reaches the caller.
 */
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenDeleteListener(private val continuation: Continuation<Unit>) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        continuation.resume(Unit)
    }
}
