package user.repository

import api.request.ZeroPasswordPollRequest
import api.UserApi
import app.billing.ProductRepository
import app.chatbot3.AuthResultResponse
import app.chatbot3.SettingsResponse
import app.settings.AppSettingsRepository
import app.streak.prefs.StreakPrefsImpl
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import data.user.UserDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import push.PushTokenProvider
import user.settings.UserSettingsRepository
import analytics2.SettingsStore
import app.app.AppLocaleController
import app.app.AppLocaleMode

class UserRepositoryImpl(
    private val userDao: UserDao,
    private val userApi: UserApi,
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
    ): Flow<Pair<String, Boolean>> = flow {

        val response = userApi.pollZeroPassword(
            ZeroPasswordPollRequest(
                loginPollToken = pollToken
            )
        )

        appSettingsRepository.setAdvertisingId(response.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)
        userSettingsRepository.clearSettings()
        val settings = response.settings ?: error("Settings missing in response")
        userSettingsRepository.saveSettings(settings)

        cacheUser(response)
        // Emits once, pairing the user id with the server's mailCheck flag.
        emit(response.id to response.mailCheck)

    }.onCompletion { }

    override fun getSettings(): Flow<SettingsResponse> = flow {

        emitAll(userSettingsRepository.observeSettings())

    }

    override fun getLearningResults(userId: Long) = userDao.observeUser(userId)
        .map {
            it?.let(UserMapper::toUser)
        }

    override fun logout(): Flow<Unit> = flow {

        // Product data is cleared before the server call. userApi.logout must succeed before local
        // data is wiped and Unit is emitted; if it throws, the local state stays in place.
        productRepository.clear()
        userApi.logout()
        clearLocalData()
        emit(Unit)

    }

    override fun deleteAccount(): Flow<Unit> = flow {

        // Local data is cleared only after the server deletion returns; a failing call leaves
        // everything cached.
        userApi.deleteUser()
        clearLocalData()
        emit(Unit)

    }

    /**
     * Null emissions for row 100 are dropped, so while the row is missing, such as between
     * deleteAll and refreshUser, subscribers receive nothing.
     */
    override fun observeUser(): Flow<User?> = getLearningResults(100L)
        .filter {
            it != null
        }

    override fun observeCourses(): Flow<User?> = flow {

        emitAll(
            userDao
                .observeCourses(99L)
                .map {
                    it?.let(UserMapper::toUser)
                }
        )

    }

    override fun observeLocalUser(): Flow<User?> = flow {

        emitAll(
            userDao
                .observeUser(99L)
                .map {
                    it?.let(UserMapper::toUser)
                }
        )

    }

    override suspend fun getCachedUser(): User =
        getLearningResults(100L).map {
            // Throws IllegalStateException when row 100 is empty, unlike observeUser, which waits
            // past nulls.
            checkNotNull(it)
        }.first()

    override fun setCurrentLevel(level: Int): Flow<Unit> = flow {

        productRepository.clear()
        // Throws before any server call if no active user is cached, but the products have already
        // been cleared.
        var user = getCachedUser()
        user = user.copy(currentLevel = level)
        val settings = UpdateCurrentLevelRequest(level)
        userSettingsRepository.startClear()
        userApi.updateCurrentLevel(settings)
        // From here until refreshUser upserts the server's copy, the only user row is the locally
        // edited one. If refreshUser throws, that local copy stays.
        userDao.deleteAll()
        userDao.upsert(UserMapper.toDto(user))
        refreshUser(settings.token)
        emit(Unit)

    }

    override fun updateName(fullName: String): Flow<Unit> = flow {

        userDao.updateName(fullName)
        emit(Unit)

    }

    override fun resetPassword(): Flow<Unit> = flow {

        emit(userApi.resetPassword())

    }

    override fun changePassword(
        accessToken: String,
        currentLanguageCode: String,
        deviceName: String
    ): Flow<Unit> = flow {

        emit(
            userApi.changePassword(
                ChangePasswordRequest(
                    accessToken = accessToken,
                    userLang = currentLanguageCode,
                    deviceName = deviceName
                )
            )
        )

    }

    override fun changeCourse(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage,
        courseVersion: Int,
    ): Flow<Unit> = flow {

        productRepository.clear()
        val request = CourseChangeRequest(
            targetLanguage = targetLanguage.code,
            courseId = targetLanguage.courseId,
            hasRead = true,
        )

        userSettingsRepository.startClear()
        userApi.updateCourse(request)
        // No user row exists until refreshUser upserts. A failing refresh leaves the table empty,
        // and getCachedUser then throws.
        userDao.deleteAll()
        refreshUser(request.token)
        analytics.setGoalLanguage(targetLanguage)
        analytics.setTargetLanguage(targetLanguage)
        emit(Unit)

    }

    override fun updateProfile(
        emailEnabled: Boolean,
        fullName: String?,
        accessToken: String?,
        provider: AuthenticationProvider,
        androidId: String,
        currentLanguageCode: String,
        hasRead: Boolean,
        hasListened: Boolean,
        hasSpeak: Boolean,
        hasWriting: Boolean,
        targetLanguage: String?,
        sourceLanguage: String?,
        studyGoal: String?
    ): Flow<Unit> = flow {

        val request = UpdateProfileRequest(
            token = accessToken,
            platform = provider,
            androidId = androidId,
            currentLanguageCode = currentLanguageCode,
            hasReading = hasRead,
            hasListening = hasListened,
            hasSpeaking = hasSpeak,
            hasWriting = hasWriting,
            userNativeLang = targetLanguage,
            userLang = sourceLanguage,
            studyGoal = studyGoal,
            mailCheck = true,
        )

        userApi.updateProfile(request)
        // A null fullName is stored as an empty string here, while the cached copy below keeps
        // null.
        userDao.updateName(fullName ?: "")
        analytics.setLearningLanguage(Language.fromCode(sourceLanguage))
        analytics.setTargetLanguage(Language.fromCode(targetLanguage))
        analytics.setStudyGoal(studyGoal ?: "")
        analytics.setUserId(accessToken)

        // The server update, the name change and the analytics run whatever emailEnabled is. The
        // cached row 100 is rewritten only when it is true.
        if (!emailEnabled) {
            emit(Unit)
            return@flow
        }

        // Throws if row 100 is missing, after the remote profile has already been updated.
        val user = getCachedUser()
        val updatedUser = user.copy(
            emailEnabled = true,
            fullName = fullName,
            studyGoal = studyGoal.orEmpty(),
            language = Language(sourceLanguage),
            nativeLanguage = Language(targetLanguage),
            hasReading = hasRead,
            hasListening = hasListened,
            hasSpeaking = hasSpeak,
            hasWriting = hasWriting,
        )

        userDao.upsert(UserMapper.toDto(updatedUser))
        emit(Unit)

    }

    override fun checkEmailExists(pollToken: String): Flow<Boolean> = flow {

        emit(userApi.checkEmailExists(pollToken).registered)

    }

    override fun loginWithEmail(publicAdministrationAuthToken: String): Flow<AuthResponse> = flow {

        // Takes only the current settings value; null settings fail the flow before any request is
        // sent.
        val settings = userSettingsRepository.observeSettings().first() ?: error("Settings are null.")
        emit(
            userApi.loginWithEmail(
                LoginRequest(
                    email = publicAdministrationAuthToken,
                    loginPollToken = settings.loginPollToken,
                    deviceName = getDeviceName()
                )
            )
        )

    }

    override fun registerWithEmail(
        neptunAuthToken: String,
        instituteId: String,
        email: String?,
    ): Flow<AuthResponse> = flow {

        // Needs settings that were saved earlier, since the poll token, the skill flags and the
        // tracking ids all come from them.
        val settings = userSettingsRepository.observeSettings().first() ?: error("Settings are null.")
        val userLang = LangManager.getSupportedLocale()
        emit(
            userApi.registerWithEmail(
                RegisterRequest(
                    neptunCode = neptunAuthToken,
                    email = email,
                    loginPollToken = settings.loginPollToken,
                    deviceName = getDeviceName(),
                    userNativeLang = settings.userNativeLang,
                    userLang = userLang,
                    instituteId = instituteId,
                    studyGoal = settings.studyGoal,
                    hasReading = settings.hasReading,
                    hasListening = settings.hasListening,
                    hasSpeaking = settings.hasSpeaking,
                    hasWriting = settings.hasWriting,
                    appsFlyerId = settings.appsFlyerId,
                    advertisingId = settings.advertisingId,
                    brazeId = settings.brazeId,
                    brazeAlias = settings.brazeAlias,
                    fcm = settings.pushToken,
                )
            )
        )

    }

    override fun updateLanguages(targetLanguage: TargetLanguage, sourceLanguage: SourceLanguage): Flow<Unit> = flow {

        val request = UpdateNativeLanguageRequest(
            nativeLanguage = targetLanguage.code,
            language = sourceLanguage.code
        )

        userApi.updateNativeLanguage(request)
        emit(Unit)

    }

    override fun updateLevel(level: Int): Flow<Unit> = flow {

        val request = UpdateLevelRequest(
            courseId = level,
            skillPanelSeen = true
        )

        userApi.updateLevel(request)
        emit(Unit)

    }

    override suspend fun persist(user: User) {
        // Always stores at row 100, the active-user row, whatever id the mapped user carried, so
        // the caller's id is discarded.
        userDao.upsert(UserMapper.toDto(user).copy(id = 100L))
        appSettingsRepository.setAdvertisingId(user.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)
    }

    override suspend fun fetchLessonProgress(id: Int) {
        userDao.updateLessonProgress(id)
    }

    override suspend fun fetchCourses(language: SourceLanguage) {
        userDao.updateCourses(language.code)
    }

    override suspend fun saveUser(user: User) {
        userDao.upsert(UserMapper.toDto(user).copy(id = 99L))
    }

    // Restores the saved copy (row 99) as the active user (row 100) when they differ
    override suspend fun fetchRemoteUser() {

        // firstOrNull returns null both for a flow that completes empty and for a missing row 99,
        // and either case ends here with nothing persisted.
        val saved = userDao.observeUser(99L).firstOrNull() ?: return
        val user = userDao.observeUser(100L).first()

        // Only a differing userId triggers the restore; a row 100 with the same userId but other
        // field values is left as it is.
        if (user == null || user.userId != saved.userId) {
            persist(UserMapper.toUser(saved))
        }
    }

    override suspend fun fetchCourse(language: TargetLanguage) {
        userDao.updateLanguage(language.code, language.courseId)
    }

    private suspend fun refreshUser(token: String): User {

        val response = userApi.pollZeroPassword(
            ZeroPasswordPollRequest(loginPollToken = token)
        )

        appSettingsRepository.setAdvertisingId(response.token)
        val fcmToken = pushTokenProvider.getFcmToken()
        appSettingsRepository.setPushToken(fcmToken)

        userSettingsRepository.clearSettings()
        // This runs after clearSettings, so a response without settings throws
        // NullPointerException and leaves the settings cleared.
        userSettingsRepository.saveSettings(response.settings!!)

        val dto = UserMapper.toDtoFromResponse(response)
        userDao.upsert(dto)
        // The locale is reset only after the new user row is written.
        appLocaleController.setLocale(AppLocaleMode.DEFAULT)
        return UserMapper.toUser(dto)
    }

    private suspend fun clearLocalData() {
        streakPrefs.clear()
        appLocaleController.setInitialized(true)
        userDao.deleteAll()
        userSettingsRepository.clearSettings()
        pushTokenProvider.deleteFcmToken()
        appSettingsRepository.clearStreak()
    }

    private suspend fun cacheUser(response: AuthResultResponse): User {
        userDao.insertUser(UserMapper.toDtoFromResponse(response))
        // Reads row 100 right after the insert. If the mapped response did not land at id 100, the
        // !! throws NullPointerException and the flow fails.
        return userDao
            .observeUser(100L)
            .first()!!
            .let {
                UserMapper.toUser(it)
            }
    }
}
