/*
 * Loads the profile from the server, turns it into a User by way of the entity form, caches it and
 * emits it.
 */
package user.repository

import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.model.user.User
import user.repository.UserMapper.toDtoFromResponse
import user.repository.UserMapper.toUser

class FetchUserAction(
    private val userRepository: UserRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<User>) {
        val response = userRepository.userApi.getProfile()
        // A response without a user throws a NullPointerException here, so nothing is cached or
        // emitted.
        val userDto = response.user!!.toDtoFromResponse()
        val user = userDto.toUser()
        userRepository.cacheUser(user)
        collector.emit(user)
    }
}
