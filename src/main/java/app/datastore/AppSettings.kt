package app.datastore

import app.lesson2.LessonProgress
import app.settings.AnalyticsProperties
import com.belriria.student.feature.speech_recognition.SrMode
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.ui.settings.UiMode

/**
 * The app's own settings on this device, kept in one DataStore file. Every field has a default,
 * so a fresh install starts from AppSettings().
 */
data class AppSettings(
    val appInstanceId: String? = null,
    val targetLanguage: TargetLanguage? = null,
    val isFirstRun: Boolean = true,
    val srMode: SrMode? = null,
    val advertisingId: String? = null,
    val streakCount: Long? = null,
    val currentRoundOfStreak: Int? = null,
    val notificationsEnabled: Boolean = true,
    val analyticsEnabled: Boolean = true,
    val uiMode: UiMode? = null,
    val silentModeEnabled: Boolean = false,
    val lessonType: LessonType? = null,
    val analyticsId: String? = null,
    val systemLanguage: LanguageRes? = null,
    val lessonProgress: LessonProgress? = null,
    val messagingToken: String? = null,
    val enableAdvertisingIdUploading: Boolean = true,
    val speedMode: SpeedMode = SpeedMode.DEFAULT,
) {
    /** How fast the chatbot speaks (the conversation speed screen); DEFAULT leaves the voice as it is. */
    enum class SpeedMode { DEFAULT, SLOW, NORMAL, FAST, VERY_FAST }

    fun readAnalyticsProperties(): AnalyticsProperties =
        AnalyticsProperties(
            isFirstOpen = isFirstRun,
            currentStreak = streakCount?.toInt() ?: AnalyticsProperties().currentStreak,
        )
}
