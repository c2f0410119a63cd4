package data.user

import entities.User2
import kotlinx.coroutines.flow.Flow

/**
 * The user table. The single-column updates act on the active user's row (clientId 100).
 */
interface UserDao {
    /** Sets the active user's level. */
    suspend fun updateLessonProgress(userLevel: Int)

    fun observeUser(clientId: Long): Flow<User2?>

    /** Inserts, or replaces the row with the same clientId. */
    suspend fun upsert(user: User2)

    suspend fun update(user: User2)

    /** Sets the active user's source language. */
    suspend fun updateCourses(sourceLanguageCode: String)

    /** Sets the active user's target language and its course. */
    suspend fun updateLanguage(targetLanguageCode: String, courseId: Int)

    suspend fun updateName(fullName: String)

    suspend fun deleteAll()
}
