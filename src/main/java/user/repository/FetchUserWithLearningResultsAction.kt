/*
 * Fetches the profile with learning results, stores the user entity through the DAO and emits the
 * user with card statistics built from those results.
 */
package user.repository

import kotlinx.coroutines.flow.FlowCollector
import learning.UserWithLearningResults
import stats.CardStats
import user.repository.UserMapper.toDtoFromResponse
import user.repository.UserMapper.toUser

internal class FetchUserWithLearningResultsAction(
    private val userRepository: UserRepositoryImpl
) {
    suspend operator fun invoke(collector: FlowCollector<UserWithLearningResults>) {
        val response = userRepository.userApi.getProfileWithMyResults()
        val userDto = response.user!!.toDtoFromResponse()
        // A missing learningResults throws two lines below, after this upsert has already stored
        // the user.
        userRepository.userDao.upsert(userDto)
        val user = userDto.toUser()
        val results = response.learningResults!!
        // learnTime is split by 60 into a quotient and a remainder, so 135 gives 2 hours and 15
        // minutes.
        val cardStats = CardStats(
            newToLearnNumber = results.newToLearnNumber,
            repeatNumber = results.repeatNumber,
            inProgressNumber = results.inProgressNumber,
            knowNumber = results.knowNumber,
            learnHours = results.learnTime / 60,
            learnMinutes = results.learnTime % 60,
        )
        collector.emit(UserWithLearningResults(user, cardStats))
    }
}
