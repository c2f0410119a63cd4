/*
 * Saves the new level through the API, upserts the mapped response and emits the User read back
 * from the DAO.
 */
package user.repository

import com.belriria.student.model.user.User
import api.request.UpdateLevelRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class UpdateLevelContinuation(
    private val repository: UserRepositoryImpl,
    private val level: Int
) {
    public suspend operator fun invoke(collector: FlowCollector<User>) {
        val body =
            repository.userApi.saveProfile(UpdateLevelRequest(level)).body()!!
        repository.userDao.upsert(UserMapper.toDtoFromResponse(body))
        // first() takes only the current value, and a null user throws at the assertion.
        collector.emit(UserMapper.toUser(repository.userDao.observeUser(100L).first()!!))
    }
}
