/*
 * Keeps the app's user in step between the server, reached through UserApi, and a local cache in
 * UserDao, where row 100 holds the active user and row 99 a saved copy. Most operations are cold
 * flows: nothing runs until a caller collects them, and each collection repeats the server call.
 * Logins go through login or the zero-password pair checkEmailExists then getAccessToken; each
 * path stores the returned token through setAdvertisingId, stores the current FCM token and writes
 * the user with cacheUser(response). Profile and course changes go to the server and then reread
 * the profile with refreshUser, while logout and deleteAccount end in clearLocalData.
 */
package user.repository

import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import dto.StreakMapper
import api.request.LoginRequest
import api.request.UpdateLevelRequest
import api.request.UpdateLanguagesRequest
import api.request.UpdateUserRequest
import api.request.ZeroPasswordInitRequest
import api.request.ZeroPasswordPollRequest
import api.UserApi
import android.os.Build
import app.billing.ProductRepository
import app.chatbot3.AuthResultResponse
import app.settings.AppSettingsRepository
import app.streak.prefs.StreakPrefsImpl
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import data.user.UserDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import levelinfo.LevelInfo
import levelinfo.toLevelInfo
import progression.LanguageProgress
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import push.PushTokenProvider
import usersettings.UserSettingsRepository
import analytics2.SettingsStore
import locale.AppLocale
import locale.AppLocaleController

class UserRepositoryImpl(
    val userDao: UserDao,
    val userApi: UserApi,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val pushTokenProvider: PushTokenProvider,
    private val appLocaleController: AppLocaleController,
    private val productRepository: ProductRepository,
    private val analytics : SettingsStore,
    private val streakPrefs: StreakPrefsImpl,
) : UserRepository {

    override fun getAccessToken(
        pollToken: String
    ): Flow<String> = flow {

        val response = userApi.pollZeroPassword(
            ZeroPasswordPollRequest(
                loginPollToken = pollToken
            )
        )

        // Order matters on failure: the token and push token are stored and the old settings
        // cleared before the settings check, so a response without settings throws with those
        // steps already done and no user cached.
        appSettingsRepository.setAdvertisingId(response.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)
        userSettingsRepository.clearSettings()
        val settings = response.settings ?: error("Settings missing in response")
        userSettingsRepository.saveSettings(settings)

        // The user cacheUser returns is dropped here; only the token goes downstream.
        cacheUser(response)
        // Emits once: the token of the user the confirmed login belongs to.
        emit(response.token)

    }.onCompletion { }

    // One poll of a zero-password login, answered as the server sends it (the login pollers' step).
    suspend fun pollZeroPasswordLogin(loginPollToken: String?): AuthResultResponse =
        userApi.pollZeroPassword(ZeroPasswordPollRequest(loginPollToken))

    // Restoring a purchase is offered while the active user is not Pro.
    override fun getSettings(): Flow<Boolean> = flow {

        // Row 100 is watched; a missing row maps to null, and null == false is false, so the flow
        // emits false then, and true only for a present user whose isPro is false.
        emitAll(getLearningResults(100L).map { it?.isPro == false })

    }

    /**
     * Re-emits on every change of the given row, mapping it to User and passing null through when
     * the row is absent.
     */
    override fun getLearningResults(userId: Long) = userDao.observeUser(userId)
        .map {
            it?.let(UserMapper::toUser)
        }

    override fun logout(): Flow<Unit> = flow {

        // The API has no logout call: the local data goes, and the token with it.
        clearLocalData()
        emit(Unit)

    }

    override fun deleteAccount(): Flow<Unit> = flow {

        // The server account goes first; if destroyAccount throws, clearLocalData is not reached
        // and the local data stays.
        userApi.destroyAccount()
        clearLocalData()
        emit(Unit)

    }

    /**
     * Null emissions are dropped, so collectors wait until row 100 is written, for example by a
     * login or by fetchRemoteUser.
     */
    override fun observeUser(): Flow<User?> = getLearningResults(100L)
        .filter {
            it != null
        }

    /**
     * Watches row 99, the copy written by saveUser; unlike observeUser, null is passed on while
     * that row is empty.
     */
    override fun observeCourses(): Flow<User?> = flow {

        emitAll(
            userDao
                .observeUser(99L)
                .map {
                    it?.let(UserMapper::toUser)
                }
        )

    }

    /**
     * Same source and mapping as observeCourses.
     */
    override fun observeLocalUser(): Flow<User?> = flow {

        emitAll(
            userDao
                .observeUser(99L)
                .map {
                    it?.let(UserMapper::toUser)
                }
        )

    }

    /**
     * Takes only the first emission of row 100; checkNotNull throws IllegalStateException when
     * that row is empty rather than waiting for it.
     */
    override suspend fun getCachedUser(): User =
        getLearningResults(100L).map {
            checkNotNull(it)
        }.first()

    override fun setCurrentLevel(level: Int): Flow<Unit> = flow {

        // Throws before any server call if no active user is cached.
        var user = getCachedUser()
        // The local copy with the new level is written after deleteAll, and refreshUser then
        // upserts the server profile as well, so the flow emits only after both writes and the
        // settings reread.
        user = user.copy(currentLevel = level)
        val settings = UpdateLevelRequest(level)
        // Settings are cleared before the server call, so if saveProfile throws they stay cleared
        // while the cached user is unchanged.
        userSettingsRepository.clearSettings()
        userApi.saveProfile(settings)
        userDao.deleteAll()
        userDao.upsert(UserMapper.toDto(user))
        refreshUser()
        emit(Unit)

    }

    // The stored user is the server's answer.
    override fun updateName(fullName: String): Flow<User> = flow { UpdateUserNameContinuation(this@UserRepositoryImpl, fullName)(this) }

    override fun changeCourse(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage,
        courseVersion: Int,
    ): Flow<Unit> = flow {

        // getCachedUser runs while the request is built, so an empty row 100 throws before
        // settings are touched; the level sent is the cached one, unchanged.
        val request = UpdateUserRequest(
            targetLanguageCode = targetLanguage.code,
            sourceLanguageCode = sourceLanguage.code,
            userLevel = getCachedUser().currentLevel,
            languageCourseId = courseVersion,
        )

        userSettingsRepository.clearSettings()
        userApi.updateLearnedLanguageProfile(request)
        // No local copy is written here; the cache is filled again only by refreshUser's upsert of
        // the server profile.
        userDao.deleteAll()
        refreshUser()
        emit(Unit)

    }

    override fun updateProfile(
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
        skipAuthToken: Boolean
    ): Flow<User> = flow {

        // Only deviceName comes from the device; Build.MODEL is the handset's model string.
        val request = LoginRequest(
            authenticationProvider = authenticationProvider.id,
            clientId = clientId,
            accessToken = accessToken,
            fullName = fullName,
            profileImageUri = profileImageUri,
            isDktMember = isDktMember,
            isTermsAccepted = isTacAccepted,
            isPrivacyPolicyAccepted = isPpAccepted,
            isMarketingConsentAccepted = isMarketingConsentAccepted,
            isAnalyticalConsentAccepted = isAnalyticalConsentAccepted,
            classroomCode = classroomCode,
            organizationCode = organizationCode,
            invitationCode = invitationCode,
            deviceName = Build.MODEL,
        )
        // skipAuthToken is handed to login unchanged; cacheUser(response) below writes no tokens
        // itself, hence the two settings calls first.
        val response = userApi.login(request, skipAuthToken)
        appSettingsRepository.setAdvertisingId(response.token)
        appSettingsRepository.setPushToken(pushTokenProvider.getFcmToken())
        emit(cacheUser(response))

    }

    // Starts a zero-password login: the server mails a confirmation link and answers with the
    // token to poll with (see getAccessToken).
    override fun checkEmailExists(email: String): Flow<String> = flow {

        emit(userApi.initiateZeroPassword(ZeroPasswordInitRequest(email)).loginPollToken)

    }

    override fun loginWithEmail(email: String): Flow<Long> = flow {

        // The true argument sits where updateProfile passes skipAuthToken; every LoginRequest
        // field not named here keeps its default.
        val response = userApi.login(
            LoginRequest(
                email = email,
                deviceName = Build.MODEL
            ),
            true
        )
        appSettingsRepository.setAdvertisingId(response.token)
        appSettingsRepository.setPushToken(pushTokenProvider.getFcmToken())
        // Emits only the id of the user read back from row 100.
        emit(cacheUser(response).id)

    }

    override fun updateLanguages(targetLanguage: TargetLanguage, sourceLanguage: SourceLanguage): Flow<Unit> = flow {

        // languageCourseId comes from the target language itself, not from a caller-supplied
        // version as in changeCourse.
        val request = UpdateLanguagesRequest(
            targetLanguageCode = targetLanguage.code,
            sourceLanguageCode = sourceLanguage.code,
            languageCourseId = targetLanguage.courseId
        )

        // The server's answer is written straight to the DAO with no deleteAll, settings change or
        // refreshUser; body()!! throws NullPointerException when the response has no body.
        userDao.upsert(UserMapper.toDtoFromResponse(userApi.updateProfileNoLanguageCheck(request).body()!!))
        emit(Unit)

    }

    override fun updateLevel(level: Int): Flow<Unit> = flow {

        val request = UpdateLevelRequest(level)

        // Same pattern as updateLanguages, with the level request that setCurrentLevel also sends.
        userDao.upsert(UserMapper.toDtoFromResponse(userApi.saveProfile(request).body()!!))
        emit(Unit)

    }

    override fun getStreakHistory(page: Int): Flow<EarnedStreak> = flow {
        // One server page per collection, mapped into a single EarnedStreak.
        emit(StreakMapper.toEarnedStreak(userApi.getStreakHistory(page)))
    }

    override suspend fun cacheUser(user: User) {
        // Always stores at row 100, the active-user row, whatever clientId the mapped user carried.
        userDao.upsert(UserMapper.toDto(user).copy(clientId = 100L))
        // The user's own token becomes the stored auth token, and the push token is refreshed with
        // it.
        appSettingsRepository.setAdvertisingId(user.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)
    }

    override suspend fun fetchLessonProgress(id: Int) {
        // Only the DAO is touched here; no server call is made.
        userDao.updateLessonProgress(id)
    }

    override suspend fun fetchCourses(language: SourceLanguage) {
        // As with fetchLessonProgress, a local update, keyed by the language code.
        userDao.updateCourses(language.code)
    }

    override suspend fun saveUser(user: User) {
        // Row 99 is the copy that observeCourses, observeLocalUser and fetchRemoteUser read.
        userDao.upsert(UserMapper.toDto(user).copy(clientId = 99L))
    }

    // Restores the saved copy (row 99) as the active user (row 100) when they differ
    override suspend fun fetchRemoteUser() {

        // firstOrNull takes the first emission of row 99, and a null there ends the restore.
        // Example: a saved id 7 with row 100 at id 7 does nothing, while row 100 at id 9 or empty
        // is rewritten from the saved copy, whose token becomes the stored auth token.
        val saved = userDao.observeUser(99L).firstOrNull() ?: return
        val user = userDao.observeUser(100L).first()

        // Only a differing id triggers the restore; a row 100 with the same id but other field
        // values is left as it is.
        if (user == null || user.id != saved.id) {
            cacheUser(UserMapper.toUser(saved))
        }
    }

    override suspend fun fetchCourse(language: TargetLanguage) {
        // Passes both the code and the courseId of the target language to the DAO.
        userDao.updateLanguage(language.code, language.courseId)
    }

    /**
     * Fetched from the server on each call and converted with toLevelInfo; nothing is cached.
     */
    override suspend fun getLevelInfo(): LevelInfo = userApi.getCurrentIslandInfo().toLevelInfo()

    /**
     * One server read per collection, emitted as it arrives.
     */
    override fun observeProfileProgress(): Flow<LanguageProgress> = flow { emit(userApi.getLanguageProgress()) }

    override suspend fun refreshUser(): User {

        // The !! throws NullPointerException when the profile response carries no user.
        val response = userApi.getProfile().user!!

        appSettingsRepository.setAdvertisingId(response.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)

        // The profile carries no settings: they are read again.
        userSettingsRepository.refresh()

        val dto = UserMapper.toDtoFromResponse(response)
        userDao.upsert(dto)
        // Each refresh resets the app locale to AppLocale.DEFAULT.
        appLocaleController.setAppLocale(AppLocale.DEFAULT)
        // Returns the mapping of the DTO just written, not a fresh read from the DAO.
        return UserMapper.toUser(dto)
    }

    internal suspend fun clearLocalData() {
        // Streak prefs, cached users, settings, FCM token and streak setting are wiped in this
        // order; a throw partway leaves the later ones and the auth token in place.
        streakPrefs.clear()
        appLocaleController.setInitialized(true)
        userDao.deleteAll()
        userSettingsRepository.clearSettings()
        pushTokenProvider.deleteFcmToken()
        appSettingsRepository.clearStreak()
        // The stored auth token (kept under the advertising id) stops being sent.
        appSettingsRepository.setAdvertisingId(null)
    }

    suspend fun cacheUser(response: AuthResultResponse): User {
        // No token is written here, so callers store it first; the user returned is whatever row
        // 100 holds after the upsert, and !! throws if that row is empty.
        userDao.upsert(UserMapper.toDtoFromResponse(response))
        return userDao
            .observeUser(100L)
            .first()!!
            .let {
                UserMapper.toUser(it)
            }
    }

    /**
     * Hands this repository and the flow collector to FetchUserWithLearningResultsAction, which
     * produces the emissions.
     */
    override fun getUserWithLearningResults() = flow { FetchUserWithLearningResultsAction(this@UserRepositoryImpl)(this) }
}
