/*
 * Sends the level, course id and both language codes to the user API in one request. It maps the
 * response body to a DTO, upserts that DTO into the DAO and emits the User built from the same
 * DTO.
 */
package user.repository

import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import api.request.UpdateUserRequest
import kotlinx.coroutines.flow.FlowCollector

class UpdateLanguagesAndLevelContinuation(
    private val targetLanguage: TargetLanguage,
    private val sourceLanguage: SourceLanguage,
    private val level: Int,
    private val repository: UserRepositoryImpl
) {
    public suspend operator fun invoke(collector: FlowCollector<User>) {
        // The course id falls back to 0 when the target language has no learned course or course
        // resource, and a null response body throws at the !! assertion.
        val userDto = UserMapper.toDtoFromResponse(
    (
                        repository.userApi.updateLearnedLanguageProfile(
                            UpdateUserRequest(
                                userLevel = level,
                                languageCourseId = targetLanguage.learnedCourse?.courseRes?.courseId ?: 0,
                                targetLanguageCode = targetLanguage.backendLanguageCode,
                                sourceLanguageCode = sourceLanguage.code
                            )
                        ).body()!!
                        )
                    )
        // Emits the mapped response directly instead of re-reading the DAO.
        repository.userDao.upsert(userDto)
        collector.emit(UserMapper.toUser(userDto))
    }
}
