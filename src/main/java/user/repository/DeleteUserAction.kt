/*
 * Deletes the account on the server, then clears local data and emits Unit once both calls finish.
 */
package user.repository

import kotlinx.coroutines.flow.FlowCollector

class DeleteUserAction(
    private val userRepository: UserRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        userRepository.userApi.destroyAccount()
        userRepository.clearLocalData()
        collector.emit(Unit)
    }
}
