/*
 * Defines every analytics event as one sealed hierarchy: events without parameters are objects,
 * and events with parameters are data classes whose properties carry them. Each subclass passes a
 * Firebase name, while the Facebook, AppsFlyer and Singular names default to null, so an event
 * like UserIdMissing that gives only the first is named for Firebase alone. The four accessors
 * hand those names to the sender, and the nested enums fix the values some parameters may take.
 */
package analytics2

import com.belriria.student.model.core.LessonType
import lesson.LessonSource

/**
 * An event sent to the analytics services. Each service gets it under its own name; a null name
 * means that service does not receive it. The other fields are the event's parameters.
 */
sealed class AnalyticsEvent(
    private val firebaseKey: String?,
    private val facebookKey: String? = null,
    private val appsFlyerKey: String? = null,
    private val singularKey: String? = null,
) {
    /**
     * Never null for the events declared here, since each passes a literal first name.
     */
    fun firebaseName(): String? = firebaseKey

    fun facebookName(): String? = facebookKey

    fun appsFlyerName(): String? = appsFlyerKey

    fun singularName(): String? = singularKey

    /**
     * Singular takes the same parameters as the others.
     */
    fun toSingularParams(params: Map<String, String>): Map<String, Any> = params

    /**
     * FirstOpen, Trial, Login and CourseSelected name all four services; LessonStart and
     * LessonCompleted name all but Facebook; every other event names Firebase only.
     */
    object FirstOpen : AnalyticsEvent("first_open_app", "fb_first_open", "af_first_open", "first_open")

    object UserIdMissing : AnalyticsEvent("user_id_missing")

    object Trial : AnalyticsEvent("start_trial", "StartTrial", "af_start_trial", "sng_start_trial")

    object ChargedAlertShown : AnalyticsEvent("charged_alert_shown")

    object IslandFirstTime : AnalyticsEvent("island_first_time")

    object OnboardingEnglish : AnalyticsEvent("onboarding_english")

    object OnboardingFrench : AnalyticsEvent("onboarding_french")

    object OnboardingGerman : AnalyticsEvent("onboarding_german")

    object OnboardingHungarian : AnalyticsEvent("onboarding_hungarian")

    object OnboardingSpanish : AnalyticsEvent("onboarding_spanish")

    /**
     * Screen records where the login began and Method how; the nested LoginProvider enum is
     * distinct from the top-level LoginProvider event, whose method is a free string.
     */
    data class Login(
        val screen: Screen,
        val method: Method,
    ) : AnalyticsEvent("login", "fb_login", "af_login", "sng_login") {
        enum class Screen { ONBOARDING, SETTINGS, SHOP }
        enum class Method { TRIAL, FACEBOOK, GOOGLE, DKT, NEPTUN, ORGANIZATION_CODE, PUBLIC_ADMINISTRATION, EMAIL }
        enum class LoginProvider { FACEBOOK, GOOGLE }
    }

    data class LoginProvider(val loginMethod: String?) : AnalyticsEvent("login_provider")

    data class WelcomeClick(val clickType: ClickType) : AnalyticsEvent("welcome_click") {
        enum class ClickType { START_LEARNING, LOGIN_OPTIONS, KRETA_BUTTON }
    }

    data class Terms(val type: Type) : AnalyticsEvent("terms") {
        enum class Type { TERMS_ACCEPTED }
    }

    data class ConnectionError(val connectionType: String) : AnalyticsEvent("connection_error")

    data class YouTubeError(val error: String) : AnalyticsEvent("youtube_error")

    data class NotificationOpened(val mainLabel: String) : AnalyticsEvent("notification_opened")

    data class InAppMessageButtonClick(
        val mainLabel: String?,
        val buttonIndex: Int,
    ) : AnalyticsEvent("in_app_message_button_click")

    /**
     * courseMode is typed Any?, and Singular gets the same name as Firebase here.
     */
    data class CourseSelected(val language: String, val courseMode: Any?) :
        AnalyticsEvent("course_selected", "fb_course_selected", "af_course_selected", "course_selected")

    data class LevelSelected(val level: Int) : AnalyticsEvent("level_selected")

    data class SourceLanguageSelected(val language: String) : AnalyticsEvent("source_language_selected")

    /**
     * Shared by HomeWidgetAdded and HomeWidgetRemoved, so both report sizes from the same two
     * values.
     */
    enum class HomeWidgetType { SMALL, LARGE }

    data class HomeWidgetAdded(val type: HomeWidgetType) : AnalyticsEvent("home_widget_added")

    data class HomeWidgetRemoved(val type: HomeWidgetType) : AnalyticsEvent("home_widget_removed")

    /**
     * Shared by the three review events; it is nullable in each, so a review can carry a
     * description without a like or dislike.
     */
    enum class Reaction { LIKE, DISLIKE }

    data class AppReview(
        val reaction: Reaction?,
        val description: String?,
        val userId: String,
    ) : AnalyticsEvent("app_review")

    data class MiniGrammarReview(
        val reaction: Reaction?,
        val description: String?,
        val userId: String,
        val miniGrammarId: Long?,
        val courseId: Long?,
        val learnedLanguage: String,
    ) : AnalyticsEvent("mini_grammar_review")

    data class LessonReview(
        val reaction: Reaction?,
        val description: String?,
        val userId: String,
        val lessonId: Long?,
    ) : AnalyticsEvent("lesson_review")

    /**
     * Its position comes from Sales.PositionType, which, unlike TrialPurchaseState.Position, has
     * ESP_ONBOARDING and no NOT_LOADED.
     */
    data class PaywallShown(val position: Sales.PositionType, val hasTrialPeriod: Boolean) :
        AnalyticsEvent("paywall_shown")

    /**
     * Only a namespace for PositionType; it holds no state.
     */
    object Sales {
        enum class PositionType { ONBOARDING, ESP_ONBOARDING, LEVEL_UP, LOCKED, SHOP, TIMER_EXPIRED, WEEKEND }
    }

    data class SalesScreenEvent(val type: Type) : AnalyticsEvent("sales_screen") {
        enum class Type { SALES_SCREEN_CLOSE, SALES_SCREEN_CTA }
    }

    data class TrialPurchaseState(val position: Position, val hasTrial: Boolean) :
        AnalyticsEvent("trial_purchase_state") {
        enum class Position { NOT_LOADED, ONBOARDING, SHOP, LOCKED, LEVEL_UP, TIMER_EXPIRED, WEEKEND }
    }

    /**
     * Lesson events are kept back by lesson type until the lesson is opened or finished.
     */
    sealed class LessonEvent(firebaseKey: String, appsFlyerKey: String?, singularKey: String?) :
        AnalyticsEvent(firebaseKey, null, appsFlyerKey, singularKey) {
        /**
         * Each lesson event must supply its lesson type; LessonStart and LessonCompleted do so
         * through a constructor property, and Facebook never gets these events.
         */
        abstract val type: LessonType

        /**
         * Returns type itself, as a plain function for callers that want a getter call.
         */
        fun getLessonType(): LessonType = type
    }

    /**
     * LessonStart and LessonCompleted carry the same fields; lessonId defaults to null and isRetry
     * to false, so only type and source are required.
     */
    data class LessonStart(
        val lessonId: Long? = null,
        override val type: LessonType,
        val source: LessonSource,
        val isRetry: Boolean = false,
    ) : LessonEvent("lesson_start", "af_lesson_start", "lesson_start")

    data class LessonCompleted(
        val lessonId: Long? = null,
        override val type: LessonType,
        val source: LessonSource,
        val isRetry: Boolean = false,
    ) : LessonEvent("lesson_completed", "af_lesson_completed", "lesson_completed")

    /**
     * All timing fields default to 0 and pausedAtMillis to null; srTapMode borrows
     * SpeechRecognition.TapMode, while srEngine is a free string, not SpeechRecognition.Engine.
     */
    data class LearnEvent(
        val lessonId: Long? = null,
        val srEngine: String? = null,
        val attemptNumber: Int = 0,
        val srTapMode: SpeechRecognition.TapMode? = null,
        val startedAtMillis: Long = 0L,
        val pausedAtMillis: Long? = null,
        val elapsedTimeMillis: Long = 0L,
        val firstResponseTime: Long = 0L,
    ) : AnalyticsEvent("learn") {
        /**
         * How a pronunciation attempt went: what the recognizer reported (its last event, no
         * speech, language unavailable), the text it heard and the server's verdict on it.
         */
        data class SrEvaluation(
            val speechState: app.speech.recognition.ChatbotEvent? = null,
            val noSpeechDetected: Boolean = false,
            val languageUnavailable: Boolean = false,
            val recognizedText: String? = null,
            val result: resource.Resource<evaluation.CheckResult>? = null,
        ) : AnalyticsEvent("sr_evaluation")
    }

    /**
     * Every field has a default, so an AnswerEvent can be built with no arguments.
     */
    data class AnswerEvent(
        val answer: String? = null,
        val outcome: Outcome? = null,
        val attemptNumber: Int = 0,
        val elapsedTimeMillis: Long = 0L,
    ) : AnalyticsEvent("answer") {
        enum class Outcome { CORRECT, INCORRECT }
    }

    /**
     * All fields are required; errorCode, language, lesson and learningSession may be null, and
     * longTap is a flag separate from TapMode.
     */
    data class SpeechRecognition(
        val language: String?,
        val srEngine: Engine,
        val didFallBack: Boolean,
        val startedAt: Long,
        val responseTimeMs: Long,
        val status: Status,
        val errorCode: Int?,
        val stoppedManually: Boolean,
        val longTap: Boolean,
        val lesson: Long?,
        val learningSession: String?,
    ) : AnalyticsEvent("speech_recognition") {
        enum class Engine { NATIVE, ASSEMBLY_AI, OPEN_AI }
        enum class Status { SUCCESS, NO_RESULT, CANCELLED, ERROR }
        enum class TapMode { SHORT_TAP, LONG_TAP }
    }
}
