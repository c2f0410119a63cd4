package app.settings

import app.datastore.AppSettings
import app.lesson2.LessonProgress
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.ui.settings.UiMode
import kotlinx.coroutines.flow.Flow

/**
 * Reads are Flows that emit whenever the stored settings change. Writes are suspend calls, and
 * each one stores a new settings value.
 */
interface AppSettingsRepository {

    fun getAppSettingsFlow(): Flow<AppSettings>
    fun getUiModeFlow(): Flow<UiMode?>
    fun getLanguageFlow(): Flow<TargetLanguage?>
    fun getSettingsSnapshotFlow(): Flow<AppSettings>
    fun getUserSettingsFlow(): Flow<String>
    /**
     * Emits whether notifications are enabled, the flag that setNotificationsEnabled writes.
     */
    fun getDeviceSettingsFlow(): Flow<Boolean>
    /**
     * Emits whether analytics collection is on (the stored flag, on by default).
     */
    fun observeAnalyticsEnabled(): Flow<Boolean>
    /**
     * First is the streak count and second the current round. Either may be null.
     */
    fun getStreakInfoFlow(): Flow<Pair<Long?, Int?>>
    fun getStreakCountFlow(): Flow<Long?>
    fun getPushTokenFlow(): Flow<String?>
    /**
     * Emits the logged-in user's token; null or blank means logged out.
     */
    fun getTrialInfoFlow(): Flow<String?>
    fun getSystemLanguageFlow(): Flow<LanguageRes?>
    fun getLearningStatsFlow(): Flow<LessonProgress?>

    fun getTargetLanguageFlow(targetLanguage: TargetLanguage): Flow<Boolean>
    fun getTargetLanguageSettingsFlow(): Flow<LessonType?>

    suspend fun setStreakInfo(streakCount: Long, currentRoundOfStreak: Int?)
    suspend fun setLessonType(lessonType: LessonType)

    suspend fun setSystemLanguage(systemLanguage: LanguageRes?)
    suspend fun setUiMode(uiModeType: UiMode)
    suspend fun setLessonProgress(lessonProgress: LessonProgress)
    suspend fun setPushToken(messagingToken: String?)
    suspend fun setNotificationsEnabled(isEnabled: Boolean)
    suspend fun setFirstOpen(isFirstOpen: Boolean)
    suspend fun setSpeechRecognitionMode(srMode: SrMode)
    suspend fun setSilentModeEnabled(isEnabled: Boolean)
    suspend fun setAnalyticsId(analyticsId: String?)
    suspend fun setAdvertisingId(advertisingId: String?)
    suspend fun clearStreak()

    fun getAnalyticsProperties(): Flow<AnalyticsProperties>

    /**
     * The block gets the current stored settings, and whatever it returns is stored whole.
     */
    suspend fun updateSettings(block: (AppSettings) -> AppSettings)

    /**
     * What the API interceptors send: the auth token the login stored (setAdvertisingId), the
     * push token as device token, and the system language's code (null until it is stored).
     */
    suspend fun authToken(): String
    suspend fun deviceToken(): String
    suspend fun systemLanguageCode(): String?
}
