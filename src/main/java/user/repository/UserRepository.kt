package user.repository

import learning.UserWithLearningResults
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.Flow
import levelinfo.LevelInfo
import progression.LanguageProgress

/**
 * Contract for the user's account, profile and course data. Calls that return a Flow do their work
 * when it is collected, and a Flow<Unit> only signals completion.
 */
interface UserRepository {
    fun changeCourse(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage,
        courseId: Int,
    ): Flow<Unit>

    /**
     * Logs in (or signs up) through a provider's account, with the consents and codes given at
     * sign-in; the user the server answers with becomes the active one.
     */
    fun updateProfile(
        isDktMember: Boolean,
        profileImageUri: String?,
        fullName: String?,
        authenticationProvider: AuthenticationProvider,
        clientId: String,
        accessToken: String,
        isTacAccepted: Boolean,
        isPpAccepted: Boolean,
        isMarketingConsentAccepted: Boolean,
        isAnalyticalConsentAccepted: Boolean,
        classroomCode: String?,
        organizationCode: String?,
        invitationCode: String?,
        // False links the account to the signed-in user, whose Auth-Token the request then carries.
        skipAuthToken: Boolean = true
    ): Flow<User>

    /**
     * The element type is nullable, so collectors must handle the case where there is no user.
     */
    fun observeUser(): Flow<User?>
    fun deleteAccount(): Flow<Unit>
    fun getSettings(): Flow<Boolean>
    fun observeCourses(): Flow<User?>
    fun getLearningResults(
        clientId: Long
    ): Flow<User?>

    fun loginWithEmail(email: String): Flow<Long>
    fun updateLevel(level: Int): Flow<Unit>

    /** A week of the streak history (2/users/streak_history), page 0 being this week. */
    fun getStreakHistory(page: Int): Flow<EarnedStreak>

    /**
     * cacheUser and saveUser suspend instead of returning a Flow, so callers invoke them directly
     * from a coroutine.
     */
    suspend fun cacheUser(user: User)
    fun logout(): Flow<Unit>
    suspend fun saveUser(user: User)
    suspend fun fetchCourses(sourceLanguage: SourceLanguage): Any?

    fun setCurrentLevel(level: Int): Flow<Unit>

    fun checkEmailExists(email: String): Flow<String>

    suspend fun fetchCourse(targetLanguage: TargetLanguage): Any?

    fun getAccessToken(clientId: String): Flow<String>
    fun updateName(name: String): Flow<User>

    fun updateLanguages(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage
    ): Flow<Unit>

    suspend fun getCachedUser(): User

    /** Reads the user from the server and stores it as the active one. */
    suspend fun refreshUser(): User
    suspend fun fetchLessonProgress(lessonId: Int): Any?

    suspend fun fetchRemoteUser(): Any?

    fun observeLocalUser(): Flow<User?>

    /** The user's place on the current level (the profile's current_island_info). */
    suspend fun getLevelInfo(): LevelInfo

    /** The user's level and stars in each language they learn (the profile's language_progress). */
    fun observeProfileProgress(): Flow<LanguageProgress>

    /** The profile's fetch: the user with their learning statistics, stored as the active user. */
    fun getUserWithLearningResults(): Flow<UserWithLearningResults>
}
