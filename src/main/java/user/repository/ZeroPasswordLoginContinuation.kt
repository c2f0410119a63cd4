/*
 * On resume, records the incoming result and sets the top bit of resumeFlags. It then returns the
 * repository's zero-password login poll, called with a null login key.
 */
package user.repository

import app.settings.AppSettingsRepository

class ZeroPasswordLoginContinuation(private val repository: UserRepositoryImpl) {
    private var spilledRepository: UserRepositoryImpl? = null
    private var request: AppSettingsRepository? = null
    private var pending: Any? = null
    private var result: Any? = null
    private var resumeFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the continuation as being resumed.
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        return repository.pollZeroPasswordLogin(null)
    }
}
