/*
 * Splits the full name on runs of whitespace and sends the parts to the profile API. It emits the
 * cached user only when the response body is non-null.
 */
package user.repository

import com.belriria.student.model.user.User
import api.request.UpdateNameRequest
import kotlinx.coroutines.flow.FlowCollector

class UpdateUserNameContinuation(
    private val repository: UserRepositoryImpl,
    private val fullName: String
) {
    public suspend operator fun invoke(collector: FlowCollector<User>) {
        // For example, "a b c" splits to [a, b, c], so "c" and "a b" are sent.
        val asList = Regex("\\s+").split(fullName)
        // The last word is sent separately from the words before it.
        repository.userApi.updateProfile(UpdateNameRequest(asList.last(), asList.subList(0, asList.lastIndex).joinToString(" "))).body()?.let { authResponse ->
            collector.emit(repository.cacheUser(authResponse))
        }
    }
}
