/*
 * Keeps all app settings in one DataStore<AppSettings> record. Most read methods map the data flow
 * to a single field, and the set methods call updateData with a copy that changes only their own
 * fields, so writes to different fields do not undo each other. The suspend token accessors take
 * one snapshot with first() instead of observing changes. The app instance id is created lazily:
 * when it is read through getUserSettingsFlow and none is stored, one is generated and written.
 */
package app.settings

import androidx.datastore.core.DataStore
import app.chatbot.ChatbotIdGenerator
import app.datastore.AppSettings
import app.lesson2.LessonProgress
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * uniqueIdSource is used only to create appInstanceId when the record has none.
 */
class AppSettingsRepositoryImpl(
    private val dataStore: DataStore<AppSettings>,
    private val uniqueIdSource: ChatbotIdGenerator
) : AppSettingsRepository {

    /**
     * Overwrites any stored appInstanceId with a newly generated one. It returns that id so the
     * caller need not read it back.
     */
    // Generated inside updateData, so of two callers that find no id, the second keeps the first's.
    suspend fun generateAndStoreAppInstanceId(): String =
        dataStore.updateData { current ->
            if (current.appInstanceId != null) current
            else current.copy(appInstanceId = uniqueIdSource.generateId())
        }.appInstanceId.orEmpty()

    /**
     * Mapping with the identity passes each stored record through as it is.
     */
    override fun getAppSettingsFlow(): Flow<AppSettings> =
        dataStore.data.map { it }

    /**
     * Each emission is a copy() of the stored record rather than the record itself.
     */
    override fun getSettingsSnapshotFlow(): Flow<AppSettings> =
        dataStore.data.map { it.copy() }

    /**
     * Emits false while no target language is stored, and true only while the stored value equals
     * the argument.
     */
    override fun getTargetLanguageFlow(targetLanguage: TargetLanguage): Flow<Boolean> =
        dataStore.data.map { it.targetLanguage == targetLanguage }

    /**
     * Rebuilt by readAnalyticsProperties on every emission of the record.
     */
    override fun getAnalyticsProperties(): Flow<AnalyticsProperties> =
        dataStore.data.map { it.readAnalyticsProperties() }

    /**
     * The value is written to the record's isFirstRun field.
     */
    override suspend fun setFirstOpen(isFirstOpen: Boolean) {
        dataStore.updateData { it.copy(isFirstRun = isFirstOpen) }
    }

    override suspend fun setSpeechRecognitionMode(srMode: SrMode) {
        dataStore.updateData { old -> old.copy(srMode = srMode) }
    }

    override suspend fun setAdvertisingId(advertisingId: String?) {
        dataStore.updateData { it.copy(advertisingId = advertisingId) }
    }

    /**
     * Both fields are set to zero, not null, so getStreakInfoFlow then emits 0 to 0.
     */
    override suspend fun clearStreak() {
        dataStore.updateData {
            it.copy(streakCount = 0, currentRoundOfStreak = 0)
        }
    }

    override suspend fun setNotificationsEnabled(isEnabled: Boolean) {
        dataStore.updateData {
            it.copy(notificationsEnabled = isEnabled)
        }
    }

    override fun getUiModeFlow(): Flow<UiMode?> =
        dataStore.data.map { it.uiMode }

    /**
     * DataStore runs updates one at a time, so block always receives the latest stored record. If
     * block throws, the update is aborted and the stored data stays unchanged.
     */
    override suspend fun updateSettings(block: (AppSettings) -> AppSettings) {
        dataStore.updateData { block(it) }
    }

    override suspend fun setSilentModeEnabled(isEnabled: Boolean) {
        dataStore.updateData { it.copy(silentModeEnabled = isEnabled) }
    }

    /**
     * When appInstanceId is null, the map suspends to generate and store one. That write makes
     * data emit again, this time carrying the stored id, so collectors can receive the same id
     * twice.
     */
    override fun getUserSettingsFlow(): Flow<String> =
        dataStore.data.map { it.appInstanceId ?: generateAndStoreAppInstanceId() }

    override fun getStreakCountFlow(): Flow<Long?> =
        dataStore.data.map { settings -> settings.streakCount }

    override fun getStreakInfoFlow(): Flow<Pair<Long?, Int?>> =
        dataStore.data.map { settings ->
            settings.streakCount to settings.currentRoundOfStreak
        }

    override fun getLanguageFlow(): Flow<TargetLanguage?> =
        dataStore.data.map { it.targetLanguage }

    /**
     * The logged-in user's token (stored by setAdvertisingId); null or blank when logged out.
     */
    override fun getTrialInfoFlow(): Flow<String?> =
        dataStore.data.map { it.advertisingId }

    /**
     * A null currentRoundOfStreak is stored as null, while streakCount is always set.
     */
    override suspend fun setStreakInfo(streakCount: Long, currentRoundOfStreak: Int?) {
        dataStore.updateData {
            it.copy(
                streakCount = streakCount,
                currentRoundOfStreak = currentRoundOfStreak
            )
        }
    }

    override suspend fun setLessonType(lessonType: LessonType) {
        dataStore.updateData { it.copy(lessonType = lessonType) }
    }

    override suspend fun setAnalyticsId(analyticsId: String?) {
        dataStore.updateData { it.copy(analyticsId = analyticsId) }
    }

    override fun getSystemLanguageFlow(): Flow<LanguageRes?> =
        dataStore.data.map { it.systemLanguage }

    override suspend fun setSystemLanguage(systemLanguage: LanguageRes?) {
        dataStore.updateData { it.copy(systemLanguage = systemLanguage) }
    }

    override suspend fun setUiMode(uiModeType: UiMode) {
        dataStore.updateData { it.copy(uiMode = uiModeType) }
    }

    override suspend fun setLessonProgress(lessonProgress: LessonProgress) {
        dataStore.updateData {
            it.copy(lessonProgress = lessonProgress)
        }
    }

    override fun getLearningStatsFlow(): Flow<LessonProgress?> =
        dataStore.data.map { it.lessonProgress }

    override fun getTargetLanguageSettingsFlow(): Flow<LessonType?> =
        dataStore.data.map { it.lessonType }

    override suspend fun setPushToken(messagingToken: String?) {
        dataStore.updateData { it.copy(messagingToken = messagingToken) }
    }

    override fun getPushTokenFlow(): Flow<String?> =
        dataStore.data.map { it.messagingToken }

    override fun getDeviceSettingsFlow(): Flow<Boolean> =
        dataStore.data.map { it.notificationsEnabled }

    override fun observeAnalyticsEnabled(): Flow<Boolean> =
        dataStore.data.map { it.analyticsEnabled }

    /**
     * Reads the current record once. When nothing is stored, it yields an empty string rather than
     * null.
     */
    override suspend fun authToken(): String = dataStore.data.first().advertisingId.orEmpty()

    /**
     * As with authToken, a missing push token becomes an empty string.
     */
    override suspend fun deviceToken(): String = dataStore.data.first().messagingToken.orEmpty()

    /**
     * Null when no system language is stored; otherwise the stored LanguageRes's code.
     */
    override suspend fun systemLanguageCode(): String? = dataStore.data.first().systemLanguage?.code
}
