/*
 * Starts or stops the streak count-down work for the current user.
 */
package app.streak

interface StreakCountDownScheduler {
    suspend fun schedule()
    fun cancel()
}
