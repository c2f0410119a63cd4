package work.factory

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

/**
 * Method collection interface for a single entry point to control a timed work
 */
public interface TimedWorkControl {
    /**
     * This method is for starting a timed work
     *
     * @param delayMillis defines how long to wait for work execution
     * @param work defines the work to start
     */
    public fun schedule(delayMillis: Long, work: OneTimeWorkRequest)

    /**
     * Starts this control's own work after [delayMillis], replacing or keeping a pending one as [policy] says
     */
    public fun schedule(delayMillis: Long, policy: ExistingWorkPolicy)

    /**
     * Starts this control's own work after [delayMillis] with [data] as its input, replacing a pending one
     */
    public fun schedule(delayMillis: Long, data: Data)

    /**
     * This method is for starting a work
     *
     * @param work defines the work to start
     */
    public fun track(work: OneTimeWorkRequest)

    /**
     * Cancels the work
     */
    public fun cancel()
}
