/*
 * On resume, stores the incoming result, sets the top bit of resumeFlags, then returns whatever
 * the repository's fetchRemoteUser call yields.
 */
package user.repository

import entities.User2

class RestoreContinuation(private val repository: UserRepositoryImpl) {
    private var spilledRepository: UserRepositoryImpl? = null
    private var savedSession: User2? = null
    private var result: Any? = null
    private var resumeFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the continuation as being resumed.
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        return repository.fetchRemoteUser()
    }
}
