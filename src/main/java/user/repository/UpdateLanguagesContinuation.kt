/*
 * Updates the course and language codes through the API without sending a level. It upserts the
 * mapped response, then emits the User read back from the DAO rather than from the response.
 */
package user.repository

import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import api.request.UpdateLanguagesRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class UpdateLanguagesContinuation(
    private val repository: UserRepositoryImpl,
    private val targetLanguage: TargetLanguage,
    private val sourceLanguage: SourceLanguage
) {
    public suspend operator fun invoke(collector: FlowCollector<User>) {
        // The course id falls back to 0 when no learned course is set, and a null response body
        // throws.
        val body =
            repository.userApi.updateProfileNoLanguageCheck(UpdateLanguagesRequest(languageCourseId = targetLanguage.learnedCourse?.courseRes?.courseId ?: 0, targetLanguageCode = targetLanguage.backendLanguageCode, sourceLanguageCode = sourceLanguage.code)).body()!!
        repository.userDao.upsert(UserMapper.toDtoFromResponse(body))
        collector.emit(UserMapper.toUser(repository.userDao.observeUser(100L).first()!!))
    }
}
