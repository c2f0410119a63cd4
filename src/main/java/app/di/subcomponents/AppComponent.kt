/*
 * Wires the application's object graph in code, as a Dagger-style component. Each field is a
 * provider created once when the component is constructed, and most are wrapped in DoubleCheck, so
 * the first get() builds the object and every later get() returns that same one. The constructor's
 * modules and the application feed leaf providers: identity strings, Gson, the database and data
 * stores. These feed the network clients and APIs, which feed the repositories, and those feed
 * view models, worker factories and the per-screen injectors. inject() then hands the application
 * its singletons, a worker factory that dispatches by worker class, and a
 * DispatchingAndroidInjector keyed by activity, fragment, widget and service class.
 */
package app.di.subcomponents

import exercise.common.YouTubePlayerBinder
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment
import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import app.di.PronunciationModule
import app.di.ImageLoaderModule
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment
import android.content.Context
import api.LessonApi
import api.LessonContentApi
import app.content.ContentRepositoryFactory
import app.di.LessonApiFactory
import app.di.LessonContentApiFactory
import app.lesson.LessonRepositoryFactory
import app.lesson4.LessonRepository
import content.ContentRepository
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import api.ClassroomApi
import app.classroom.ClassroomRepositoryFactory
import app.dashboard.DashboardViewModelImpl
import app.di.ClassroomApiFactory
import classroom.ClassroomRepository
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.level_chooser.RendaToViewModelImpl
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import api.NotificationApi
import app.core.time.ExpressionsViewModel
import app.dashboard.learn.LearnDashboardFactory
import app.di.VibratorFactory
import app.events.EventBusFactory
import app.notification.repository.NotificationRepository
import app.notification.repository.NotificationRepositoryImpl
import app.purchase.PurchaseManagerFactory
import app.vibration.AppVibrator
import app.animation.AnimationLauncher
import app.animation.actions.AnimationLauncherFactory
import app.dashboard.practice.PracticeViewModelImpl
import practice.lessons.PracticeLessonsViewModelImpl
import app.dashboard.expressionlist.ExpressionListViewModelImpl
import app.classroom.presentation.ClassroomViewModelImpl
import classroom.leave.ClassroomMenuLeaveViewModelImpl
import classroom.join.ClassroomJoinViewModelImpl
import app.learning.factory.SearchLessonsViewModelImpl
import app.lessons.search.SearchLessonsPagingSource
import classroom.paging.PagerImpl
import app.vibration.OptionalVibrator
import engagement.UserEngagementControllerFactory
import eventbus.EventBus
import resources.ResourceProvider
import subscription.PurchaseManager
import vibration.Vibrator2
import app.di.ApiV2BaseUrlProvider
import app.di.AppModule
import app.di.ClassroomBaseUrlProvider
import app.di.CryptoModule
import app.di.DatabaseModule
import app.di.NetworkModule
import com.belriria.student.architecture.BelririaApplication
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import analytics2.ConnectionAnalyticsFactory
import analytics2.ErrorHandler
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import com.belriria.student.feature.billing.discount_success.DiscountSuccessFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.in_app_message.InAppMessageFragment
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.worker.verify_pending_purchase.VerifyPendingPurchaseWorker
import com.belriria.student.worker.verify_pending_purchase.VerifyPendingPurchaseWorkerFactory
import com.belriria.student.feature.debug.DebugActivity
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment
import com.belriria.student.widget.views.StreakWidget2x1
import com.belriria.student.widget.views.StreakWidget4x2
import com.belriria.student.push.PushNotificationService
import viewmodel.ViewModelFactory
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import support.EmailClient
import support.SupportEmailClient
import dagger.internal.InstanceFactory
import com.google.common.collect.ImmutableMap
import dagger.internal.Provider
import androidx.work.WorkManager
import app.di.AppSettingsDataStoreFactory
import app.datastore.AppSettings
import androidx.datastore.core.DataStore
import app.chatbot.ChatbotIdGenerator
import app.chatbot.id.ChatbotIdGeneratorFactory
import app.settings.SettingsRepositoryFactory
import app.di.AppsFlyerFactory
import com.appsflyer.AppsFlyerLib
import uimode.UiModeSwitcher
import uimode.UiModeSwitcherFactory
import app.di.NetworkTypeProvider
import app.di.WorkManagerFactory
import app.di.AppWidgetManagerFactory
import android.appwidget.AppWidgetManager
import app.di.ClipboardManagerFactory
import app.clipboard.ClipboardHelper
import app.clipboard.ClipboardHelperFactory
import app.review.ReviewLauncher
import app.review.ReviewLauncherFactory
import app.di.InputMethodManagerProvider
import app.keyboard.KeyboardControlFactory
import lesson.ui.KeyboardControl
import android.content.ClipboardManager
import app.di.AudioManagerFactory
import android.media.AudioManager
import app.di.HttpClientFactory
import app.di.SqliteHelperProvider
import converters.UserConverters
import com.google.gson.Gson
import app.di.AppDatabaseFactory
import app.di.UserDaoFactory
import com.belriria.student.persistence.BelririaDatabase
import data.user.UserDao
import app.di.LifecycleScopeProvider
import kotlinx.coroutines.CoroutineScope
import androidx.core.app.NotificationManagerCompat
import app.di.CoroutineScopeProviderAlt
import app.core.time.Clock
import app.clock.ClockFactory
import app.streak.prefs.StreakPrefsProvider
import app.di.LanguageCodeFactory
import app.di.CrashlyticsProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di.PowerSaveModeFactory
import api.DeviceApi
import api.SettingsApi
import api.UserApi
import flavor.Flavor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.di.GsonInterceptorHttpClientFactory
import app.di.AppVersionNameProvider
import app.di.AppVersionProvider
import app.di.ChatbotRetrofitFactory
import app.di.DeviceApiFactory
import app.di.DeviceNameProvider
import app.di.FlavorProvider
import app.di.InterceptorProvider
import app.di.LocalIpAddressProvider
import app.di.LoggingInterceptorProvider
import app.di.PackageNameProvider
import app.di.RetrofitFactory
import app.di.SettingsApiFactory
import app.di.SpeechConfigProvider
import app.di.UserApiFactory
import timelog.AppTimeLogger
import timelog.AppTimeLoggerFactory
import dialog.ScopeLifecycleObserver
import api.SubscriptionApi
import app.di.SubscriptionApiFactory
import api.CouponApi
import app.di.CouponApiFactory
import api.ExpressionApi
import app.di.ExpressionApiFactory
import app.expression.ExpressionRepository
import app.expression.ExpressionRepositoryFactory
import audioplayer.AudioPlaybackController
import audioplayer.SyncService
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import time.DateTimeProvider
import app.time.DateTimeProviderFactory
import locale.AppLocaleController
import locale.AppLocaleControllerFactory
import locale.AppLocaleProvider
import locale.AppLocaleProviderFactory
import androidx.work.ListenableWorker
import app.device.DeviceRepositoryFactory
import com.belriria.student.worker.device_register.DeviceRegisterWorker
import com.belriria.student.worker.device_register.DeviceRegisterWorkerFactory
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorker
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorkerFactory
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorker
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorkerFactory
import app.streak.StreakCountDownFactory
import app.streak.widget.StreakRules
import app.streak.widget.StreakStateProvider
import app.streak.widget.StreakWidgetInitializer
import app.widget.WidgetUpdater
import com.belriria.student.worker.streak.widget.StreakWidgetWorker
import app.streak.StreakCountDownScheduler
import app.streak.rollover.RolloverCalculator
import app.streak.rollover.StreakRolloverParser
import app.work.scheduler.CountDownClearWorkSchedulerFactory
import app.work.scheduler.CountDownWorkSchedulerFactory
import device.DeviceRepository
import work.factory.DelegatingWorkerFactory
import work.factory.WorkerFactory
import analytics2.AdvertisingIdProviderImpl
import analytics2.ContextBasedFactory
import analytics2.SingularControllerImpl
import analytics2.SingularTrackerFactory
import androidx.datastore.preferences.core.Preferences
import app.di.PreferenceDataStoreFactory
import app.di.SdidClientFactory
import usersettings.UserSettingsRepositoryFactory
import analytics2.AnalyticsManagerFactory
import analytics2.SettingsStore
import app.analytics.config.FacebookAnalytics
import app.di.ContextFactory
import app.di.FirebaseAnalyticsFactory
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Application
import app.billing.ProductRepositoryFactory
import app.di.LocaleProvider
import app.di.LocaleStringFactory
import app.di.ResourceProviderFactory
import app.di.StringResourceFactory
import app.di.BillingInfoModule
import app.di.TermsTextFactory
import app.di.TermsLinkFactory
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.feature.onboarding.study_plan.StudyPlanFragment
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import app.di.subcomponents.BravoFenSubcomponentFactory
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import api.ChatbotApi
import app.di.RetrofitApiServiceFactory
import app.chat.history.ChatHistory
import app.chat.history.ChatHistoryFactory
import app.di.SpeechRecognitionProvider
import app.di.TranscriptionFilePathFactory
import app.di.SpeechRetrofitFactory
import api.TranscriptionApi
import speechrecognition.CachingSpeechRecognizerPool
import speech.NativeSpeechRecognizerFactory
import speech.recorder.OpenAiSpeechRecognizerFactory
import app.speech.recognition.AndroidRecorderFactory
import app.speech.recognition.SpeechRecognizerAdapterImpl
import app.speech.assemblyai.AssemblyAiRecognizerFactory
import app.di.AssemblyAiAuthTokenCoroutine
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import app.format.PriceFormatterFactory
import com.belriria.student.feature.billing.billing_client.PlayStoreBillingClientFactory
import crash.CrashReporter
import crash.CrashReporterFactory
import user.repository.UserRepository
import user.repository.UserRepositoryFactory
import api.ExerciseApi
import app.di.ExerciseApiFactory
import app.exercise.ExerciseRepositoryFactory
import db.ExerciseRepository
import app.di.CrashReportingHandlerFactory
import app.notification.LocalNotificationPresenterFactory
import push.LocalNotificationPresenter
import push.PushTokenProviderFactory
import app.di.AuthenticatorFactory
import app.di.NotificationApiFactory
import app.di.OsVersionFactory
import app.notification.repository.NotificationRepositoryFactory
import auth.Authenticator
import auth.DeviceRegisterProvider
import migration.RexUserSync
import userflag.KidsCourseFlagUpdaterProvider
import app.animation.AnimationActions
import app.animation.actions.AnimationActionsFactory
import app.di.RawResourceUriProvider
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.LessonResultStreakFragment
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import app.deeplink.DeeplinkActionObserver
import app.deeplink.DeeplinkProcessor
import app.permission.PermissionRequester
import app.permission.PermissionRequesterFactory
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import app.audio.AudioPlayerFactory
import app.audio.LowVolumeMonitorFactory
import app.clock.ExpressionsViewModelFactory
import app.di.AudioPlayerModuleFactory
import app.work.WorkManagerHolder
import audioplayer.AudioPlayer
import audioplayer.LowVolumeMonitor

/**
 * Kotlin runs property initializers top to bottom, so any provider passed into another field's
 * constructor must be declared above that field, or it is still null when captured. Providers
 * written as lambdas only read fields when get() is called, so they may refer to fields declared
 * anywhere. appModule is the only constructor argument kept as a property; the other arguments can
 * be read only by field initializers.
 */
class AppComponent(
    private val appModule: AppModule,
    cryptoModule: CryptoModule,
    networkModule: NetworkModule,
    databaseModule: DatabaseModule,
    application: BelririaApplication
) : AndroidInjector<BelririaApplication> {

    /**
     * Holds a reference to this same instance; the companion's self() returns it, so a caller
     * holding the component gets the identical object back.
     */
    private val appComponentImpl: AppComponent = this

    /**
     * Supplies the single cached Gson instance. It goes to the user converters, to both the client
     * and Retrofit builders, to the analytics store and to each speech recognizer stack, so all of
     * them share one object.
     */
    val httpClient: Provider<Gson> = DoubleCheck.provider<Gson>(HttpClientFactory(networkModule))

    /**
     * The base URL of the main Retrofit instance; only retrofit reads it.
     */
    val apiV2BaseUrl: Provider<String> = DoubleCheck.provider<String>(ApiV2BaseUrlProvider(networkModule))

    /**
     * Not wrapped in DoubleCheck, so this file adds no caching; it goes straight into the
     * OkHttpClient builder below as one of its interceptors.
     */
    val interceptor: InterceptorProvider = InterceptorProvider(networkModule)

    /**
     * The build flavor, cached once. It decides the HTTP logging level, goes into the
     * advertising-ID client factory, and is read by the dashboard and learn view models.
     */
    @JvmField
    val flavor: Provider<Flavor> = DoubleCheck.provider<Flavor>(FlavorProvider(appModule))

    /**
     * The HTTP logging level, worked out by its factory from the network module and the flavor, so
     * it must stay below flavor; loggingInterceptor is its only reader.
     */
    val speechConfig: Provider<HttpLoggingInterceptor.Level> = DoubleCheck.provider<HttpLoggingInterceptor.Level>(SpeechConfigProvider(networkModule, flavor))

    /**
     * The logging interceptor for the main client, built over the cached level; like interceptor,
     * it is passed uncached to the client builder.
     */
    val loggingInterceptor: LoggingInterceptorProvider = LoggingInterceptorProvider(networkModule, speechConfig)

    /**
     * deviceName, appVersionName, localIpAddress, packageName and appVersion are cached strings.
     * Together with powerSaveMode, userDao and the settings repository, they feed the interceptor
     * built by chatbotRetrofit. deviceName also reaches the device repository, and appVersionName
     * reaches the support email client.
     */
    val deviceName: Provider<String> = DoubleCheck.provider<String>(DeviceNameProvider(appModule))

    val appVersionName: Provider<String> = DoubleCheck.provider<String>(AppVersionNameProvider(appModule))

    val localIpAddress: Provider<String> = DoubleCheck.provider<String>(LocalIpAddressProvider(networkModule))

    /**
     * The application wrapped as a Context: InstanceFactory holds the given object, and
     * DoubleCheck returns that same object on every get(). Every context-dependent factory in the
     * graph reads it, including the inline speech and classroom-join code.
     */
    @JvmField
    val applicationProvider: Provider<Context> = DoubleCheck.provider<Context>(InstanceFactory.create(application))

    /**
     * Needs applicationProvider, so it is declared after it even though the other identity strings
     * come before.
     */
    val packageName: Provider<String> = DoubleCheck.provider<String>(PackageNameProvider(appModule, applicationProvider))

    val appVersion: Provider<String> = DoubleCheck.provider<String>(AppVersionProvider(appModule))

    /**
     * An uncached factory over the application context; the interceptor builder below receives the
     * factory itself and calls it as it needs.
     */
    val powerSaveMode: PowerSaveModeFactory = PowerSaveModeFactory(appModule, applicationProvider)

    /**
     * Despite the type name, this is the converters object for user data, built over the shared
     * Gson. The database factory needs it, so the order here is: Gson, then converters, then
     * database, then DAO.
     */
    val sqliteHelper: Provider<UserConverters> = DoubleCheck.provider<UserConverters>(SqliteHelperProvider(databaseModule, httpClient))

    /**
     * The single database instance. Its only consumer in this file is userDao, so every DAO user
     * ends up on the same database.
     */
    val appDatabase: Provider<BelririaDatabase> = DoubleCheck.provider<BelririaDatabase>(AppDatabaseFactory(databaseModule, applicationProvider, sqliteHelper))

    /**
     * The one user DAO. The interceptor, the locale controller, the advertising tracker, the
     * analytics store and the user repository all read it, so user rows written through one are
     * read through the same DAO by the others.
     */
    val userDao: Provider<UserDao> = DoubleCheck.provider<UserDao>(UserDaoFactory(databaseModule, appDatabase))

    /**
     * The typed settings data store, cached so that only one instance is bound to its backing
     * store. It feeds settingsRepositoryFactory, which is the only consumer of this field.
     */
    val appSettingsDataStore: Provider<DataStore<AppSettings>> = DoubleCheck.provider<DataStore<AppSettings>>(AppSettingsDataStoreFactory(appModule, applicationProvider))

    /**
     * The factory is a shared InstanceHolder object; DoubleCheck caches the generator it produces,
     * so every settings repository is given the same generator.
     */
    val chatbotIdGenerator: Provider<ChatbotIdGenerator> = DoubleCheck.provider<ChatbotIdGenerator>(ChatbotIdGeneratorFactory.InstanceHolder.INSTANCE)

    @JvmField
    val settingsRepositoryFactory: SettingsRepositoryFactory = SettingsRepositoryFactory(appSettingsDataStore, chatbotIdGenerator)

    /**
     * Despite its type name, this provides an OkHttp Interceptor, not a Retrofit instance. It is
     * assembled from the identity strings, the power-save check, the user DAO and the settings
     * repository. Every field it receives is declared above it.
     */
    val chatbotRetrofit: Provider<Interceptor> = DoubleCheck.provider<Interceptor>(ChatbotRetrofitFactory(networkModule, deviceName, appVersionName, localIpAddress, packageName, appVersion, powerSaveMode, userDao, settingsRepositoryFactory))

    /**
     * The single OkHttpClient behind both retrofit and classroomRetrofit. It chains the plain
     * interceptor, the logging interceptor and the interceptor from chatbotRetrofit, with Gson
     * passed alongside. Every request made through those two Retrofit instances goes through this
     * chain.
     */
    val chatbotApiClient: Provider<OkHttpClient> = DoubleCheck.provider<OkHttpClient>(GsonInterceptorHttpClientFactory(networkModule, httpClient, interceptor, loggingInterceptor, chatbotRetrofit))

    /**
     * The main Retrofit instance on apiV2BaseUrl. Every API field in this class except
     * classroomApi is created from it, so those APIs share one client, one Gson and one base URL.
     */
    val retrofit: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(RetrofitFactory(networkModule, httpClient, apiV2BaseUrl, chatbotApiClient))

    /**
     * The user endpoints. The time logger, the advertising tracker, the user repository, the
     * authenticator and the expressions view model all take this one instance.
     */
    val userApi: Provider<UserApi> = DoubleCheck.provider<UserApi>(UserApiFactory(networkModule, retrofit))

    /** The app's AI chatbot endpoints (speech, message correction) on the main client. */
    @JvmField
    val chatbotApi: Provider<ChatbotApi> = DoubleCheck.provider<ChatbotApi>(RetrofitApiServiceFactory(networkModule, retrofit))

    /**
     * The chat history comes from a shared InstanceHolder factory and is cached, so all users
     * share one history object for the app's lifetime.
     */
    @JvmField
    val chatHistory: Provider<ChatHistory> = DoubleCheck.provider<ChatHistory>(ChatHistoryFactory.InstanceHolder.INSTANCE)

    /** The transcription service's base URL and the file a recording goes to before it is sent. */
    @JvmField
    val speechRecognitionProvider: Provider<String> = DoubleCheck.provider<String>(SpeechRecognitionProvider(networkModule))

    /**
     * Cached, so every speech recognizer adapter, including one built for a later screen, records
     * to this same path.
     */
    @JvmField
    val transcriptionFilePath: Provider<String> = DoubleCheck.provider<String>(TranscriptionFilePathFactory(appModule, applicationProvider))

    /**
     * The one app-wide coroutine scope from the app module. The time logger, locale controller,
     * vibrator, analytics, advertising tracker and crash reporter launch on it, and so does the
     * application's retry observer. The speech recognizer adapter is the exception and builds its
     * own scope.
     */
    @JvmField
    val coroutineScope: Provider<CoroutineScope> = DoubleCheck.provider<CoroutineScope>(LifecycleScopeProvider(appModule))

    /**
     * Needs the settings repository, the user API and the app scope, so it stays below all three;
     * injectMembers hands the cached logger to the application.
     */
    val appTimeLogger: Provider<AppTimeLogger> = DoubleCheck.provider<AppTimeLogger>(AppTimeLoggerFactory(settingsRepositoryFactory, userApi, coroutineScope))

    /**
     * Despite the factory's name, this provides the notification manager, built from the
     * application context. The local notification presenter and both streak count-down worker
     * factories take it.
     */
    val notificationManager: Provider<NotificationManagerCompat> = DoubleCheck.provider<NotificationManagerCompat>(CoroutineScopeProviderAlt(appModule, applicationProvider))

    /**
     * The crash-reporting SDK instance; its only consumer is crashReporter, which wraps it.
     */
    val crashlyticsTracker: Provider<FirebaseCrashlytics> = DoubleCheck.provider<FirebaseCrashlytics>(CrashlyticsProvider(appModule))

    /**
     * The settings endpoints; the user settings repository is the only consumer.
     */
    val settingsApi: Provider<SettingsApi> = DoubleCheck.provider<SettingsApi>(SettingsApiFactory(networkModule, retrofit))

    /**
     * The app locale source. It feeds appLocaleController and resourceProvider, so strings given
     * to view models follow the same locale.
     */
    val appLocaleProvider: Provider<AppLocaleProvider> = DoubleCheck.provider<AppLocaleProvider>(AppLocaleProviderFactory(applicationProvider))

    @JvmField
    val languageCodeFactory: LanguageCodeFactory = LanguageCodeFactory(appModule)

    @JvmField
    val appLocaleController: Provider<AppLocaleController> = DoubleCheck.provider<AppLocaleController>(AppLocaleControllerFactory(coroutineScope, userDao, appLocaleProvider, languageCodeFactory))

    /**
     * The subscription endpoints; productRepository is their only consumer.
     */
    val subscriptionApi: Provider<SubscriptionApi> = DoubleCheck.provider<SubscriptionApi>(SubscriptionApiFactory(networkModule, retrofit))

    /**
     * Cached SDK instance, given to the application in injectMembers and to the analytics store,
     * so both use the same object.
     */
    val appsFlyer: Provider<AppsFlyerLib> = DoubleCheck.provider<AppsFlyerLib>(AppsFlyerFactory(appModule))

    @JvmField
    val dateTimeProvider: Provider<DateTimeProvider> = DoubleCheck.provider<DateTimeProvider>(DateTimeProviderFactory.InstanceHolder.INSTANCE)

    /**
     * Internal and uncached. The user repository, the widget initializer and the count-down
     * factory each receive it, and the widget initializer calls get() on it once.
     */
    internal val streakPrefsProvider: StreakPrefsProvider = StreakPrefsProvider(applicationProvider)

    /**
     * Uncached. The crash reporter and the error-recording navigator both read the current network
     * type through it.
     */
    val networkTypeProvider: NetworkTypeProvider = NetworkTypeProvider(appModule, applicationProvider)

    /**
     * The device endpoints; deviceRepository is the only consumer.
     */
    val deviceApi: Provider<DeviceApi> = DoubleCheck.provider<DeviceApi>(DeviceApiFactory(networkModule, retrofit))

    /**
     * The cached WorkManager. It is wrapped by workManagerHolder and by both count-down scheduler
     * factories, so all scheduling goes to the same manager.
     */
    val workManager: Provider<WorkManager> = DoubleCheck.provider<WorkManager>(WorkManagerFactory(appModule, applicationProvider))

    @JvmField
    val appWidgetManager: Provider<AppWidgetManager> = DoubleCheck.provider<AppWidgetManager>(AppWidgetManagerFactory(appModule, applicationProvider))

    @JvmField
    val clock: Provider<Clock> = DoubleCheck.provider<Clock>(ClockFactory.InstanceHolder.INSTANCE)

    /**
     * Built over the settings repository and given to the application in injectMembers.
     */
    val uiModeSwitcher: Provider<UiModeSwitcher> = DoubleCheck.provider<UiModeSwitcher>(UiModeSwitcherFactory(settingsRepositoryFactory))

    /**
     * The classroom API's own base URL; only classroomRetrofit reads it.
     */
    val classroomBaseUrl: Provider<String> = DoubleCheck.provider<String>(ClassroomBaseUrlProvider(networkModule))

    /**
     * The coupon endpoints; purchaseManager is built from them alone.
     */
    val couponApi: Provider<CouponApi> = DoubleCheck.provider<CouponApi>(CouponApiFactory(networkModule, retrofit))

    /**
     * The expression endpoints behind expressionRepository; both are cached, so the expression
     * list and any other reader share one repository.
     */
    val expressionApi: Provider<ExpressionApi> = DoubleCheck.provider<ExpressionApi>(ExpressionApiFactory(networkModule, retrofit))

    @JvmField
    val expressionRepository: Provider<ExpressionRepository> = DoubleCheck.provider<ExpressionRepository>(ExpressionRepositoryFactory(expressionApi))

    /**
     * Cached clipboard service; only clipboardHelper uses it.
     */
    val clipboardManager: Provider<ClipboardManager> = DoubleCheck.provider<ClipboardManager>(ClipboardManagerFactory(appModule, applicationProvider))

    @JvmField
    val vibrator: Provider<AppVibrator> = DoubleCheck.provider<AppVibrator>(OptionalVibrator(settingsRepositoryFactory, coroutineScope, VibratorFactory(appModule, applicationProvider)))

    @JvmField
    val clipboardHelper: Provider<ClipboardHelper> = DoubleCheck.provider<ClipboardHelper>(ClipboardHelperFactory(clipboardManager, vibrator))

    /**
     * Comes from a shared InstanceHolder factory and is cached. The user progress injector assigns
     * this same object to the fragment's expressionAdapter field.
     */
    val reviewLauncherFactory: Provider<ReviewLauncher> = DoubleCheck.provider<ReviewLauncher>(ReviewLauncherFactory.InstanceHolder.INSTANCE)

    @JvmField
    val keyboardControl: Provider<KeyboardControl> = DoubleCheck.provider<KeyboardControl>(KeyboardControlFactory(InputMethodManagerProvider(appModule, applicationProvider)))

    /**
     * The package of the app whose speech recognition service the lessons use (Google's app); the
     * choice sheet sends the user to it when it is missing or lacks the microphone.
     */
    @JvmField
    val speechServicePackage: Provider<String> = Provider { "com.google.android.googlequicksearchbox" }

    /**
     * Cached audio service; lowVolumeMonitor is its only reader here.
     */
    val audioManager: Provider<AudioManager> = DoubleCheck.provider<AudioManager>(AudioManagerFactory(appModule, applicationProvider))

    /**
     * Built from the settings repository, the device API and the device name. deviceRegister and
     * the device-register worker factory both use this cached repository.
     */
    val deviceRepository: Provider<DeviceRepository> = DoubleCheck.provider<DeviceRepository>(DeviceRepositoryFactory(settingsRepositoryFactory, deviceApi, deviceName))

    /**
     * The preferences data store, separate from the typed appSettingsDataStore. Only the user
     * settings repository reads it, and caching keeps one instance per backing store.
     */
    val preferenceDataStore: Provider<DataStore<Preferences>> = DoubleCheck.provider<DataStore<Preferences>>(PreferenceDataStoreFactory(appModule, applicationProvider))

    /**
     * Built once without a wrapper. singularController and the later settings consumers all
     * receive this single factory.
     */
    @JvmField
    val userSettingsRepository: UserSettingsRepositoryFactory = UserSettingsRepositoryFactory(preferenceDataStore, settingsApi)

    /**
     * The advertising-ID source over the application context, cached. It goes to sdidClientFactory
     * and to the advertising tracker.
     */
    val advertisingIdProvider: Provider<AdvertisingIdProviderImpl> = DoubleCheck.provider<AdvertisingIdProviderImpl>(ContextBasedFactory(applicationProvider))

    /**
     * Uncached. It combines the app module, the advertising-ID source and the flavor, and is
     * passed as a factory into singularController.
     */
    val sdidClientFactory: SdidClientFactory = SdidClientFactory(appModule, advertisingIdProvider, flavor)

    /**
     * Built from ten providers, among them userSettingsRepository, so it must stay below that
     * field. The same cached controller is given to the application in injectMembers and, as the
     * last argument, to the analytics store.
     */
    val singularController: Provider<SingularControllerImpl> = DoubleCheck.provider<SingularControllerImpl>(SingularTrackerFactory(applicationProvider, sdidClientFactory, advertisingIdProvider, userApi, userDao, userSettingsRepository, settingsRepositoryFactory, dateTimeProvider, coroutineScope))

    /**
     * The two analytics SDK instances are cached and feed only settingsStore. Despite its
     * factory's name, facebookAnalytics is built from the app module and the context.
     */
    val firebaseAnalytics: Provider<FirebaseAnalytics> = DoubleCheck.provider<FirebaseAnalytics>(FirebaseAnalyticsFactory(appModule))

    val facebookAnalytics: Provider<FacebookAnalytics> = DoubleCheck.provider<FacebookAnalytics>(ContextFactory(appModule, applicationProvider))

    /**
     * The analytics store (AnalyticsImpl). It takes singularController as its last argument, so it
     * stays below it.
     */
    @JvmField
    val settingsStore: Provider<SettingsStore> = DoubleCheck.provider<SettingsStore>(AnalyticsManagerFactory(applicationProvider, firebaseAnalytics, facebookAnalytics, appsFlyer, userDao, coroutineScope, httpClient, settingsRepositoryFactory, userSettingsRepository, singularController))

    /**
     * Uncached. It feeds localeStringFactory and, inside productRepository, the price formatter.
     */
    val localeProvider: LocaleProvider = LocaleProvider(appModule, applicationProvider)

    @JvmField
    val localeStringFactory: LocaleStringFactory = LocaleStringFactory(appModule, localeProvider)

    /** Strings for the view models, in the app's language. */
    @JvmField
    val resourceProvider: Provider<ResourceProvider> = DoubleCheck.provider<ResourceProvider>(ResourceProviderFactory(appModule, applicationProvider, appLocaleProvider))

    /** The addresses of the legal texts: terms of use and privacy policy, and the public-administration pair. */
    @JvmField
    val stringResourceFactory: StringResourceFactory = StringResourceFactory(appModule, resourceProvider)

    @JvmField
    val billingInfoModule: BillingInfoModule = BillingInfoModule(appModule, resourceProvider)

    @JvmField
    val termsTextFactory: TermsTextFactory = TermsTextFactory(appModule, resourceProvider)

    @JvmField
    val termsLinkFactory: TermsLinkFactory = TermsLinkFactory(appModule, resourceProvider)

    /**
     * Assembled from plain factory objects over the application (the component's only Context).
     * The same factory goes to userRepository and, later, to the pending-purchase worker factory.
     */
    @Suppress("UNCHECKED_CAST")
    val productRepository: ProductRepositoryFactory = ProductRepositoryFactory(subscriptionApi, PlayStoreBillingClientFactory(applicationProvider as Provider<Application>), PriceFormatterFactory(localeProvider))

    /**
     * The user repository takes settingsStore, productRepository, appLocaleController and the
     * streak prefs provider, so it stays below all of them.
     */
    @JvmField
    val userRepository: Provider<UserRepository> = DoubleCheck.provider<UserRepository>(UserRepositoryFactory(userDao, userApi, userSettingsRepository, settingsRepositoryFactory, appLocaleController, productRepository, settingsStore, streakPrefsProvider))

    /**
     * Crash reporting takes the user repository, so no field declared above this line can receive
     * crashReporter.
     */
    @JvmField
    val crashReporter: Provider<CrashReporter> = DoubleCheck.provider<CrashReporter>(CrashReporterFactory(crashlyticsTracker, userRepository, coroutineScope, networkTypeProvider))

    @JvmField
    val eventBus: Provider<EventBus> = DoubleCheck.provider<EventBus>(EventBusFactory.InstanceHolder.INSTANCE)

    /**
     * The notification endpoints; notificationRepository is their only consumer.
     */
    val notificationApi: Provider<NotificationApi> = DoubleCheck.provider<NotificationApi>(NotificationApiFactory(networkModule, retrofit))

    @JvmField
    val notificationRepository: Provider<NotificationRepository> = DoubleCheck.provider<NotificationRepository>(NotificationRepositoryFactory(notificationApi, crashReporter))

    /**
     * The classroom API has its own base URL; its calls go through the main client here (the
     * classroom's own client chain waits in AppComponent.2.kt).
     */
    val classroomRetrofit: Provider<Retrofit> = DoubleCheck.provider<Retrofit>(RetrofitFactory(networkModule, httpClient, classroomBaseUrl, chatbotApiClient))

    /**
     * Created from classroomRetrofit, so classroom calls go to classroomBaseUrl while still using
     * the shared client.
     */
    val classroomApi: Provider<ClassroomApi> = DoubleCheck.provider<ClassroomApi>(ClassroomApiFactory(networkModule, classroomRetrofit))

    @JvmField
    val classroomRepository: Provider<ClassroomRepository> = DoubleCheck.provider<ClassroomRepository>(ClassroomRepositoryFactory(settingsRepositoryFactory, classroomApi, dateTimeProvider, userRepository))

    @JvmField
    val authenticator: Provider<Authenticator> = DoubleCheck.provider<Authenticator>(AuthenticatorFactory(userApi, userRepository))

    @JvmField
    val deviceRegister: DeviceRegisterProvider = DeviceRegisterProvider(PushTokenProviderFactory.InstanceHolder.INSTANCE, deviceRepository)

    @JvmField
    val kidsCourseFlagUpdater: KidsCourseFlagUpdaterProvider = KidsCourseFlagUpdaterProvider(userSettingsRepository)

    @JvmField
    val osVersion: OsVersionFactory = OsVersionFactory(appModule)

    @JvmField
    val rexUserSync: Provider<RexUserSync> = Provider { RexUserSync(userRepository.get()) }

    /**
     * The launcher's own parts: the deeplink the app was opened with (one processor for every
     * screen), the runtime-permission prompt and the drop-down animations.
     */
    @JvmField
    val deeplinkProcessor: Provider<DeeplinkProcessor> = DoubleCheck.provider<DeeplinkProcessor>(Provider { DeeplinkProcessor() })

    @JvmField
    val optionsProvider: Provider<PermissionRequester> = DoubleCheck.provider<PermissionRequester>(PermissionRequesterFactory(applicationProvider))

    @JvmField
    val notificationResultsHandlerProvider: Provider<AnimationActions> = DoubleCheck.provider<AnimationActions>(AnimationActionsFactory.InstanceHolder.INSTANCE)

    /** The suspending animations (the free-time timer's show and hide). */
    @JvmField
    val animationLauncher: Provider<AnimationLauncher> = DoubleCheck.provider<AnimationLauncher>(AnimationLauncherFactory.InstanceHolder.INSTANCE)

    /**
     * The crash handler is built inline from the app module and crashReporter, so this field must
     * stay below crashReporter. injectMembers gives the cached presenter to the application.
     */
    val localNotificationPresenter: Provider<LocalNotificationPresenter> = DoubleCheck.provider<LocalNotificationPresenter>(LocalNotificationPresenterFactory(applicationProvider, notificationManager, CrashReportingHandlerFactory(appModule, crashReporter)))

    /**
     * The lesson content endpoints; contentRepository is their only consumer.
     */
    val lessonContentApi: Provider<LessonContentApi> = DoubleCheck.provider<LessonContentApi>(LessonContentApiFactory(networkModule, retrofit))

    @JvmField
    val contentRepository: Provider<ContentRepository> = DoubleCheck.provider<ContentRepository>(ContentRepositoryFactory(lessonContentApi))

    @JvmField
    val purchaseManager: Provider<PurchaseManager> = DoubleCheck.provider<PurchaseManager>(PurchaseManagerFactory(couponApi))

    /**
     * An uncached factory combining crash reporting, the user and notification repositories, user
     * settings and the event bus. learnViewModel is its only consumer.
     */
    val userEngagementController: UserEngagementControllerFactory = UserEngagementControllerFactory(crashReporter, userRepository, notificationRepository, userSettingsRepository, eventBus)

    /**
     * Every screen's navigator: records the errors its error dialog shows (the subcomponents also
     * read it as errorHandlerProvider).
     */
    @JvmField
    val navigatorProvider: Provider<ErrorHandler> = DoubleCheck.provider<ErrorHandler>(ConnectionAnalyticsFactory(settingsStore, networkTypeProvider))

    /**
     * Every activity's support mail (BaseActivity.emailClient), to the address that serves the
     * signed-in user.
     */
    @JvmField
    val emailClient: Provider<EmailClient> = DoubleCheck.provider<EmailClient>(Provider { SupportEmailClient(userRepository.get(), appVersionName.get()) })

    /**
     * The shared view model factory every screen is injected with. No screen reads a view model
     * from it: each builds its own through its injector's factory.
     */
    @JvmField
    val viewModelFactoryProvider: Provider<ViewModelFactory> = Provider { ViewModelFactory(emptyMap()) }

    /**
     * The lesson's parts: its API and repository, the audio player, the volume check, the
     * learning timer (one for the tabs and the lesson), the vibrator and the widget refresh.
     * This one AudioPlayerFactory instance backs both audioPlayer and audioPlayerHolder.
     */
    @JvmField
    val lessonApi: Provider<LessonApi> = DoubleCheck.provider<LessonApi>(LessonApiFactory(networkModule, retrofit))

    @JvmField
    val lessonRepository: Provider<LessonRepository> = DoubleCheck.provider<LessonRepository>(LessonRepositoryFactory(settingsRepositoryFactory, lessonApi, dateTimeProvider, userRepository))

    @JvmField
    val exerciseApi: Provider<ExerciseApi> = DoubleCheck.provider<ExerciseApi>(ExerciseApiFactory(networkModule, retrofit))

    @JvmField
    val exerciseRepository: Provider<ExerciseRepository> = DoubleCheck.provider<ExerciseRepository>(ExerciseRepositoryFactory(exerciseApi))

    /** Where the exercise screens' view models send answers to be checked. */
    @JvmField
    val coroutineContextProvider: Provider<kotlin.coroutines.CoroutineContext> = Provider { kotlinx.coroutines.Dispatchers.IO }

    /**
     * Kept as its own field so that the cached audioPlayer below wraps this exact instance. A
     * direct get() on factory itself goes around that cache.
     */
    val factory: AudioPlayerFactory = AudioPlayerFactory(AudioPlayerModuleFactory(appModule, applicationProvider))

    @JvmField
    val audioPlayer: Provider<AudioPlayer> = DoubleCheck.provider<AudioPlayer>(factory)

    /** The slow-playback strategy of the audio screens (a new one each time). */
    @JvmField
    val syncService: Provider<AudioPlaybackController> = SyncService(userSettingsRepository)

    /** The sound the lesson result plays when all three stars are reached. */
    @JvmField
    val rawResourceUri: Provider<String> = DoubleCheck.provider<String>(RawResourceUriProvider(appModule))

    @JvmField
    val lowVolumeMonitor: Provider<LowVolumeMonitor> = DoubleCheck.provider<LowVolumeMonitor>(LowVolumeMonitorFactory(audioManager))

    @JvmField
    val expressionsViewModel: Provider<ExpressionsViewModel> = DoubleCheck.provider<ExpressionsViewModel>(ExpressionsViewModelFactory(userApi, userRepository, clock))

    /**
     * The classroom API has its own base URL; its calls go through the main client here (the
     * classroom's own client chain waits in AppComponent.2.kt).
     */

    /**
     * The dashboard's view model (a new one on every get(); the activity keeps its own).
     */
    @JvmField
    val dashboardViewModel: Provider<DashboardViewModelImpl> = Provider {
        // Every get() reads the cached singletons at call time. Because of that, this lambda and
        // the view-model lambdas after it may sit anywhere in the class, as long as get() is not
        // called before construction finishes.
        DashboardViewModelImpl(crashReporter.get(), userRepository.get(), classroomRepository.get(), eventBus.get(), flavor.get(), vibrator.get())
    }

    /**
     * The level chooser's view model (a new one on every get()).
     */
    val rendaToViewModel: Provider<RendaToViewModelImpl> = Provider {
        // A new view model per get(). It combines the content repository, the analytics store and
        // the localized resources with crash reporting, the user repository and the vibrator.
        RendaToViewModelImpl(crashReporter.get(), userRepository.get(), contentRepository.get(), settingsStore.get(), vibrator.get(), resourceProvider.get())
    }

    /**
     * The language chooser's view model (a new one on every get()).
     */
    val languageChooserViewModel: Provider<LanguageChooserViewModelImpl> = Provider {
        // The smallest of these view models: crash reporting and the user repository only.
        LanguageChooserViewModelImpl(crashReporter.get(), userRepository.get())
    }

    /**
     * The Practice tab's view models and the expression list's (a new one on every get(); each
     * screen keeps its own).
     */
    @JvmField
    val practiceViewModel: Provider<PracticeViewModelImpl> = Provider {
        // Each get() builds a new practice view model over the shared expressions view model, so
        // two practice screens differ in their own state but share that one object.
        PracticeViewModelImpl(crashReporter.get(), userRepository.get(), expressionsViewModel.get())
    }

    @JvmField
    val practiceLessonsViewModel: Provider<PracticeLessonsViewModelImpl> = Provider {
        // A new practice-lessons view model per get(). It reads lessons from the shared content
        // repository and posts or listens on the shared event bus.
        PracticeLessonsViewModelImpl(crashReporter.get(), userRepository.get(), dateTimeProvider.get(), contentRepository.get(), eventBus.get(), settingsStore.get(), vibrator.get())
    }

    @JvmField
    val expressionListViewModel: Provider<ExpressionListViewModelImpl> = Provider {
        // A new expression-list view model per get(), over the one cached expression repository
        // and expressions view model.
        ExpressionListViewModelImpl(crashReporter.get(), userRepository.get(), dateTimeProvider.get(), expressionRepository.get(), expressionsViewModel.get(), settingsStore.get(), vibrator.get())
    }

    @JvmField
    val searchLessonsViewModel: Provider<SearchLessonsViewModelImpl> = Provider {
        // Each get() builds a new pager over a new paging source, so every search screen pages on
        // its own while reading the one cached content repository.
        SearchLessonsViewModelImpl(crashReporter.get(), userRepository.get(), settingsStore.get(), expressionsViewModel.get(), PagerImpl(SearchLessonsPagingSource(contentRepository.get())), vibrator.get())
    }

    /** The classroom's view models (a new one on every get(); each screen keeps its own). */
    @JvmField
    val classroomViewModel: Provider<ClassroomViewModelImpl> = Provider {
        // A new classroom view model per get(), over the shared expressions view model.
        ClassroomViewModelImpl(crashReporter.get(), userRepository.get(), expressionsViewModel.get())
    }

    @JvmField
    val classroomJoinViewModel: Provider<ClassroomJoinViewModelImpl> = Provider {
        val resources = applicationProvider.get().resources
        // Reads both string resources from the application's resources on every get() and passes
        // them as plain strings, together with the shared classroom repository and event bus.
        ClassroomJoinViewModelImpl(crashReporter.get(), userRepository.get(), classroomRepository.get(),
            resources.getString(com.belriria.student.R.string.classroom_privacy_url), resources.getString(com.belriria.student.R.string.classroom_terms_url), eventBus.get())
    }

    @JvmField
    val classroomMenuLeaveViewModel: Provider<ClassroomMenuLeaveViewModelImpl> = Provider {
        // A new leave view model per get(), over the one cached classroom repository.
        ClassroomMenuLeaveViewModelImpl(crashReporter.get(), userRepository.get(), classroomRepository.get())
    }

    /** The suspending animations (the free-time timer's show and hide). */
    /**
     * The Learn tab's view model; a new one on every get(), as each screen holds its own.
     */
    @Suppress("UNCHECKED_CAST")
    val learnViewModel: LearnDashboardFactory = LearnDashboardFactory(crashReporter, userRepository, userSettingsRepository, kidsCourseFlagUpdater, contentRepository, lessonRepository, purchaseManager, flavor, dateTimeProvider, expressionsViewModel, eventBus, settingsStore, userEngagementController, resourceProvider, settingsRepositoryFactory, vibrator as Provider<Vibrator2>)

    /**
     * Cached wrapper over the one WorkManager. The streak widget worker factory receives it, and
     * the lesson factory receives it cast to a widget refresh scheduler provider.
     */
    @JvmField
    val workManagerHolder: Provider<WorkManagerHolder> = DoubleCheck.provider<WorkManagerHolder>(Provider { WorkManagerHolder(workManager.get()) })

    /**
     * The worker factories injectMembers registers with the application; the other workers'
     * factories wait in AppComponent.2.kt.
     */
    val verifyPendingPurchaseWorkerFactory: VerifyPendingPurchaseWorkerFactory = VerifyPendingPurchaseWorkerFactory(settingsRepositoryFactory, productRepository, userRepository, crashReporter, settingsStore)

    /**
     * Uncached. It pairs the settings repository with the device repository, and is registered for
     * the device-register worker in injectMembers.
     */
    val deviceRegisterWorkerFactory: DeviceRegisterWorkerFactory = DeviceRegisterWorkerFactory(settingsRepositoryFactory, deviceRepository)

    /**
     * Both count-down worker factories take the shared notification manager. Only the non-clearing
     * one also takes the clock, and each is registered under its worker class in injectMembers.
     */
    val streakCountDownClearWorkerFactory: StreakCountDownClearWorkerFactory = StreakCountDownClearWorkerFactory(notificationManager)

    val streakCountDownWorkerFactory: StreakCountDownWorkerFactory = StreakCountDownWorkerFactory(notificationManager, clock)

    /**
     * The streak count-down push: its two timed runs (the notification, and its clearing at the
     * deadline) from the user's rollover setting.
     */
    val streakRolloverParser: Provider<StreakRolloverParser> = DoubleCheck.provider<StreakRolloverParser>(Provider { StreakRolloverParser() })

    /**
     * One cached calculator over the clock. The streak state provider and the count-down factory
     * share it, so widget state and push timing use the same rollover arithmetic.
     */
    val rolloverCalculator: Provider<RolloverCalculator> = DoubleCheck.provider<RolloverCalculator>(Provider { RolloverCalculator(clock.get()) })

    /**
     * The home-screen widgets' state: worked out from the user's rollover and last lesson day,
     * saved and pushed to the placed widgets; the widget worker redraws it after each rollover.
     */
    @JvmField
    val streakWidgetInitializer: Provider<StreakWidgetInitializer> = DoubleCheck.provider<StreakWidgetInitializer>(Provider {
        // Runs once because of DoubleCheck. The settings repository and streak prefs are read a
        // single time here and kept by the initializer, and the state provider, rules and widget
        // updater are created just for it.
        StreakWidgetInitializer(settingsRepositoryFactory.get(), userRepository.get(), streakRolloverParser.get(),
            StreakStateProvider(rolloverCalculator.get(), StreakRules()), streakPrefsProvider.get(), WidgetUpdater(applicationProvider.get(), appWidgetManager.get()))
    })

    /**
     * A plain lambda: each get() returns a new worker factory, but all of them share the cached
     * holder and initializer. Its Provider<WorkerFactory> type lets it sit in the worker map as it
     * is.
     */
    val streakWidgetWorkerFactory: Provider<WorkerFactory> = Provider<WorkerFactory> { StreakWidgetWorker.StreakWidgetWorkerFactory(workManagerHolder.get(), streakWidgetInitializer.get()) }

    /**
     * The two schedulers are built around the shared WorkManager. This factory stays uncached
     * here, and the field below caches what it produces.
     */
    val streakCountDownFactory: StreakCountDownFactory = StreakCountDownFactory(CountDownWorkSchedulerFactory(workManager), CountDownClearWorkSchedulerFactory(workManager), streakRolloverParser, userRepository, rolloverCalculator, clock, streakPrefsProvider)

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val streakCountDownScheduler: Provider<StreakCountDownScheduler> = DoubleCheck.provider<StreakCountDownScheduler>(streakCountDownFactory as Provider<StreakCountDownScheduler>)

    /**
     * A lesson screen's speech recognizer: Android's own, the OpenAI-style transcription of a
     * recording or AssemblyAI streaming, picked per expression. A new one per screen, on a scope of
     * its own (its destroy() ends that scope).
     */
    @JvmField
    val speechRecognizerAdapter: Provider<SpeechRecognizerAdapterImpl> = Provider {
        // Each get() builds a complete new stack: a transcription API, a pool of three recognizer
        // factories, and the adapter itself. Two screens therefore never share a recognizer,
        // although they share the recording path.
        val context = applicationProvider.get()
        val recordingPath = transcriptionFilePath.get()
        // The transcription API comes from a Retrofit built over a new NetworkModule, the shared
        // Gson and the transcription base URL, with the lambda as its client source. The shared
        // client chain and its interceptors are not part of it.
        val transcription = SpeechRetrofitFactory(NetworkModule(), httpClient, speechRecognitionProvider) { OkHttpClient() }
            .get().create(TranscriptionApi::class.java)
        // isRecognitionAvailable is asked once, when this adapter is built, and the native factory
        // keeps that answer. The recording-based factory creates a new recorder on each call,
        // writing to the same path, and is given a fresh event bus of its own rather than the
        // shared one.
        val pool = CachingSpeechRecognizerPool(
            NativeSpeechRecognizerFactory(context, android.speech.SpeechRecognizer.isRecognitionAvailable(context), settingsStore.get(), dateTimeProvider.get()),
            OpenAiSpeechRecognizerFactory({ AndroidRecorderFactory(context, recordingPath).createRecorder() }, recordingPath, dateTimeProvider.get(), events.EventBus(), transcription),
            AssemblyAiRecognizerFactory(OkHttpClient(), httpClient.get(), AssemblyAiAuthTokenCoroutine(settingsRepositoryFactory.get()))
        )
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings.
        // Main.immediate runs work at once when the caller is already on the main thread, instead
        // of posting it.
        SpeechRecognizerAdapterImpl(
            context, pool, settingsRepositoryFactory.get(), CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
            settingsStore.get(), vibrator.get(), dateTimeProvider.get()
        )
    }

    /**
     * The dagger.android entry point; the application calls it once to receive everything
     * injectMembers assigns.
     */
    override fun inject(instance: BelririaApplication) {
        injectMembers(instance)
    }

    private fun injectMembers(instance: BelririaApplication) {
        // Each get() in these assignments forces its singleton, and its whole dependency chain, to
        // be built now, at application injection. For example, the advertising tracker pulls in
        // the user API, Retrofit, the client and the user settings store. fragmentInjector()
        // builds a fresh map for the application's injector.
        instance.androidInjector = fragmentInjector()
        instance.notificationPresenter = localNotificationPresenter.get()
        instance.appTimeLogger = appTimeLogger.get()
        instance.uiModeSwitcher = uiModeSwitcher.get()
        instance.appsFlyer = appsFlyer.get()
        instance.singularController = singularController.get()
        // A new lifecycle observer over the one app-wide scope.
        instance.backgroundErrorRetryObserver = ScopeLifecycleObserver(coroutineScope.get())
        // Worker classes and their factories, alternating keys and values
        val factoryMap = ImmutableMap.of<Class<out ListenableWorker>, javax.inject.Provider<WorkerFactory>>(
            VerifyPendingPurchaseWorker::class.java, verifyPendingPurchaseWorkerFactory,
            DeviceRegisterWorker::class.java, deviceRegisterWorkerFactory,
            StreakCountDownClearWorker::class.java, streakCountDownClearWorkerFactory,
            StreakCountDownWorker::class.java, streakCountDownWorkerFactory,
            StreakWidgetWorker::class.java, streakWidgetWorkerFactory
        )
        // The delegating factory receives five class-to-factory entries. ImmutableMap.of throws on
        // a repeated key, so each worker class can be listed only once; a worker class missing
        // from the map gets no factory from this map.
        instance.workerFactory = DelegatingWorkerFactory(factoryMap)
    }

    /**
     * Returns a new observer on every call, over the one processor.
     */
    fun deeplinkHandler(): DeeplinkActionObserver {
        return DeeplinkActionObserver(deeplinkProcessor.get())
    }

    /**
     * Each call returns a new binder over the three cached singletons, read at call time.
     */
    fun createAccountSource(): YouTubePlayerBinder {
        val userRepository = this.userRepository.get()
        val settingsStore = this.settingsStore.get()
        val crashReporter = this.crashReporter.get()
        return YouTubePlayerBinder(crashReporter, userRepository, settingsStore)
    }

    /** The lesson's shared view-model factory, for the hand-written injectors of the lesson's screens. */
    fun lessonViewModelFactory(): app.lesson4.LessonViewModelFactory = app.lesson4.LessonViewModelFactory(crashReporter, userRepository,
        lessonRepository, audioPlayer, userSettingsRepository, settingsRepositoryFactory,
        app.di.RawResourceUriFactory(AppComponent.getAppModule(this)), app.di.RawResourceUriProvider2(AppComponent.getAppModule(this)),
        expressionsViewModel, settingsStore, lowVolumeMonitor, clock,
        workManagerHolder as javax.inject.Provider<widget.WidgetRefreshScheduler>, streakCountDownScheduler,
        vibrator as javax.inject.Provider<vibration.Vibrator2>)

    /**
     * Builds a new immutable map on every call; the expected size of 98 is only a capacity hint.
     * The class of each activity, fragment, widget or service maps to a provider that creates a
     * fresh injector factory bound to this component. buildOrThrow rejects a class that is put
     * twice, and the dispatching injector throws when asked to inject a class that has no entry.
     */
    fun fragmentInjector(): DispatchingAndroidInjector<Any> {
        val builder = ImmutableMap.builderWithExpectedSize<Class<*>, javax.inject.Provider<AndroidInjector.Factory<*>>>(98)
        // Most entries hand over a named factory constructed with this component; the factory then
        // builds the per-screen injector from the component's fields.
        builder.put(FullScreenBlockerActivity::class.java, javax.inject.Provider { FullScreenBlockerActivitySubcomponentBuilder(this) })
        builder.put(OnboardingActivity::class.java, javax.inject.Provider { ThirdGroupCaseSixFactory(this) })
        builder.put(WelcomeFragment::class.java, javax.inject.Provider { FirstGroupCaseFourFactory(this) })
        builder.put(BravoFenDialogFragment::class.java, javax.inject.Provider { BravoFenSubcomponentFactory(this) })
        builder.put(TermsAndConditionsFragment::class.java, javax.inject.Provider { TermsAndConditionsFragmentSubcomponentFactory(this) })
        builder.put(OrganizationLoginFragment::class.java, javax.inject.Provider { OrganizationLoginSubcomponentFactory(this) })
        builder.put(ThirdPartyLoginFragment::class.java, javax.inject.Provider { ThirdPartyLoginFragmentSubcomponentFactory(this) })
        builder.put(OnboardingItemContainerFragment::class.java, javax.inject.Provider { OnboardingItemContainerFragmentSubcomponentBuilder(this) })
        builder.put(OnboardingItemFragment::class.java, javax.inject.Provider { OnboardingItemFragmentSubcomponentBuilder(this) })
        builder.put(StudyPlanFragment::class.java, javax.inject.Provider { StudyPlanFragmentSubcomponentFactory(this) })
        builder.put(StoryIntroFragment::class.java, javax.inject.Provider { StoryIntroFragmentSubcomponentBuilder(this) })
        builder.put(OnboardingSalesFragment::class.java, javax.inject.Provider { OnboardingSalesFragmentSubcomponentBuilder(this) })
        builder.put(VeltaRexActivity::class.java, javax.inject.Provider { VeltaRexActivitySubcomponentFactory(this) })
        builder.put(DktOffboardingFragment::class.java, javax.inject.Provider { DktOffboardingFactory(this) })
        builder.put(com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment::class.java, javax.inject.Provider { EvraRixFragmentSubcomponentBuilder(this) })
        builder.put(DashboardActivity::class.java, javax.inject.Provider { DashboardActivitySubcomponentBuilder(this) })
        builder.put(LearnFragment::class.java, javax.inject.Provider { DrariNexFactory(this) })
        builder.put(com.belriria.student.feature.dashboard.settings.parent.SettingsActivity::class.java, javax.inject.Provider { SettingsActivityFactory(this) })
        // These entries write the injector factory as a lambda. Its parameter is the instance
        // being injected, and some of the injectors built here ignore it.
        builder.put(com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { ConsentModeSettingsFragmentInjector(this) } })
        builder.put(com.belriria.student.feature.timer.gift.TimerGiftFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { TimerGiftFragmentInjector(this) } })
        builder.put(com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { SettingsFragmentInjector(this) } })
        // Each injection builds a subcomponent with new module objects and the fragment itself.
        // The fragment is cast from the lambda's parameter, which relies on the map's class key.
        builder.put(com.belriria.student.feature.dashboard.profile.ProfileFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { ProfileSubcomponent(this, app.di.ProfileModule(), app.di.ImageLoaderModule(), it as com.belriria.student.feature.dashboard.profile.ProfileFragment) } })
        builder.put(InfoFragment::class.java, javax.inject.Provider { InfoSubcomponentFactory(this) })
        builder.put(PracticeFragment::class.java, javax.inject.Provider { PracticeFragmentSubcomponentFactory(this) })
        builder.put(PracticeExpressionsFragment::class.java, javax.inject.Provider { PracticeExpressionsFragmentSubcomponentFactory(this) })
        builder.put(PracticeLessonsFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { PracticeLessonsFragmentInjector(this) } })
        builder.put(ExpressionListActivity::class.java, javax.inject.Provider { ExpressionListActivitySubcomponentFactory(this) })
        builder.put(ExpressionListFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { ExpressionListFragmentInjector(this) } })
        builder.put(ExpressionItemFragment::class.java, javax.inject.Provider { ExpressionItemFactory(this) })
        builder.put(SearchLessonsActivity::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { SearchLessonsActivityInjector(this) } })
        builder.put(SearchLessonsFragment::class.java, javax.inject.Provider { SearchLessonsFactory(this) })
        builder.put(ClassroomClassListFragment::class.java, javax.inject.Provider { ClassroomClassListFragmentSubcomponentBuilder(this) })
        builder.put(ClassroomActivity::class.java, javax.inject.Provider { ClassroomSubcomponentFactory(this) })
        builder.put(ClassroomMenuFragment::class.java, javax.inject.Provider { ClassroomMenuFragmentSubcomponentFactory(this) })
        builder.put(ClassroomMenuLeaveFragment::class.java, javax.inject.Provider { ClassroomMenuLeaveFragmentSubcomponentFactory(this) })
        builder.put(ClassroomJoinFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { ClassroomJoinFragmentInjector(this) } })
        builder.put(AssignmentsFragment::class.java, javax.inject.Provider { AssignmentsFragmentSubcomponentBuilder(this) })
        builder.put(UpdateVersionFragment::class.java, javax.inject.Provider { UpdateVersionFragmentSubcomponentBuilder(this) })
        builder.put(DiscountSuccessFragment::class.java, javax.inject.Provider { DiscountSuccessFragmentSubcomponentBuilder(this) })
        builder.put(MicrophonePermissionFragment::class.java, javax.inject.Provider { MicrophonePermissionFragmentSubcomponentFactory(this) })
        builder.put(LanguageCorrectionFragment::class.java, javax.inject.Provider { LanguageCorrectionFragmentSubcomponentFactory(this) })
        builder.put(ChatbotFragment::class.java, javax.inject.Provider { FifthGroupCaseOneFactory(this) })
        builder.put(DebugActivity::class.java, javax.inject.Provider { DebugActivitySubcomponentBuilder(this) })
        builder.put(JalreVikFragment::class.java, javax.inject.Provider { JalreVikFragmentSubcomponentBuilder(this) })
        builder.put(DebugLessonsFragment::class.java, javax.inject.Provider { DebugLessonsFragmentSubcomponentBuilder(this) })
        builder.put(LessonActivity::class.java, javax.inject.Provider { FourthGroupCaseSixFactory(this) })
        builder.put(LessonIntroDialogFragment::class.java, javax.inject.Provider { LessonIntroDialogFragmentSubcomponentFactory(this) })
        builder.put(DrariRiaFragment::class.java, javax.inject.Provider { DrariRiaFragmentSubcomponentFactory(this) })
        builder.put(LessonItemContainerFragment::class.java, javax.inject.Provider { FourthGroupCaseOneFactory(this) })
        builder.put(RenleNexFragment::class.java, javax.inject.Provider { RenleNexFactory(this) })
        builder.put(ConversationGuideFragment::class.java, javax.inject.Provider { ConversationGuideFragmentInjectorFactory(this) })
        // ViewModelProvider returns the view model already stored in the fragment's store under
        // that class when one exists. The lambda building a new one with crash reporting, the user
        // repository and settings therefore runs only on the first injection for that store.
        builder.put(ConversationSpeedFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<ConversationSpeedFragment> { AndroidInjector<ConversationSpeedFragment> { fragment -> fragment.viewModelFactory = viewModelFactoryProvider.get(); fragment.navigator = navigatorProvider.get(); fragment.viewModel = androidx.lifecycle.ViewModelProvider(fragment, app.di.ViewModelProviderFactory(javax.inject.Provider { app.learning.ui.ConversationSpeedViewModelImpl(crashReporter.get(), userRepository.get(), settingsRepositoryFactory.get()) })).get(app.learning.ui.ConversationSpeedViewModelImpl::class.java) } } })
        builder.put(LessonContentFragment::class.java, javax.inject.Provider { LessonContentFragmentInjectorFactory(this) })
        builder.put(StreakCalendarFragment::class.java, javax.inject.Provider { StreakCalendarFragmentSubcomponentBuilder(this) })
        builder.put(ShopActivity::class.java, javax.inject.Provider { ShopActivitySubcomponentFactory(this) })
        builder.put(StreakWidget2x1::class.java, javax.inject.Provider { StreakWidget2x1SubcomponentFactory(this) })
        builder.put(StreakWidget4x2::class.java, javax.inject.Provider { StreakWidget4x2SubcomponentFactory(this) })
        builder.put(PushNotificationService::class.java, javax.inject.Provider { PushNotificationServiceInjectorFactory(this) })
        builder.put(LeaveReviewFragment::class.java, javax.inject.Provider { LeaveReviewFragmentSubcomponentBuilder(this) })
        builder.put(InAppMessageFragment::class.java, javax.inject.Provider { InAppMessageSubcomponentFactory(this) })
        builder.put(StoreErrorFragment::class.java, javax.inject.Provider { StoreErrorFragmentSubcomponentBuilder(this) })
        builder.put(FamilyProductInfoFragment::class.java, javax.inject.Provider { FamilyProductInfoFragmentSubcomponentFactory(this) })
        builder.put(OtherPackagesFragment::class.java, javax.inject.Provider { OtherPackagesSubcomponentFactory(this) })
        builder.put(ShopFragment::class.java, javax.inject.Provider { ShopFragmentSubcomponentFactory(this) })
        builder.put(PaywallFragment::class.java, javax.inject.Provider { PaywallFragmentSubcomponentBuilder(this) })
        // Like the profile entry, this builds a subcomponent with fresh modules and the cast
        // fragment on every injection.
        builder.put(SalesFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { SalesSubcomponent(this, app.di.SalesModule(), app.di.ImageLoaderModule(), it as SalesFragment) } })
        // The Pro welcome: no injector in the first commit; its view model kept in the fragment's store, the shared one the shop activity's.
        builder.put(com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment> { AndroidInjector<com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment> { fragment -> dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, fragmentInjector()); fragment.viewModelFactory = viewModelFactoryProvider.get(); fragment.navigator = navigatorProvider.get(); fragment.viewModel = androidx.lifecycle.ViewModelProvider(fragment, app.di.ScopedViewModelFactory(javax.inject.Provider { prowelcome.ProWelcomeViewModelImpl(crashReporter.get(), userRepository.get()) }))[prowelcome.ProWelcomeViewModelImpl::class.java]; fragment.sharedViewModel = (fragment.requireActivity() as com.belriria.student.feature.billing.parent.ShopActivity).viewModel; fragment.analytics = optionsProvider.get() } } })
        // The trial explainer (from the sales offer): no injector in the first commit; its view model as TrialExplainerViewModelFactory keeps it.
        builder.put(com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment> { AndroidInjector<com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment> { fragment -> dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, fragmentInjector()); fragment.viewModelFactory = viewModelFactoryProvider.get(); fragment.navigator = navigatorProvider.get(); fragment.viewModel = app.di.TrialExplainerViewModelFactory.provideTrialExplainerViewModel(app.di.TrialExplainerModule(), fragment, javax.inject.Provider { app.trialexplainer.TrialExplainerViewModelImpl(crashReporter.get(), userRepository.get()) }) } } })
        // From here the entries return to named factories and builders, each bound to this
        // component, covering settings, choosers and the exercise screens.
        builder.put(UiModeSwitcherFragment::class.java, javax.inject.Provider { SecondGroupCaseFourFactory(this) })
        builder.put(ProDetailsFragment::class.java, javax.inject.Provider { SettingsFactory(this) })
        builder.put(ChoiceFragment::class.java, javax.inject.Provider { ChoiceSubcomponentFactory(this) })
        builder.put(RendaToFragment::class.java, javax.inject.Provider { RendaToFactory(this) })
        builder.put(LanguageChooserFragment::class.java, javax.inject.Provider { LanguageChooserFragmentSubcomponentFactory(this) })
        builder.put(SingleChoiceFragment::class.java, javax.inject.Provider { SingleChoiceFragmentSubcomponentFactory(this) })
        builder.put(FlashCardsPagerFragment::class.java, javax.inject.Provider { FlashCardsPagerFragmentSubcomponentFactory(this) })
        builder.put(FlashCardFragment::class.java, javax.inject.Provider { FlashCardFragmentSubcomponentBuilder(this) })
        builder.put(MemoryExerciseFragment::class.java, javax.inject.Provider { MemoryExerciseFragmentSubcomponentFactory(this) })
        builder.put(CalroRelFragment::class.java, javax.inject.Provider { CalroRelFragmentSubcomponentFactory(this) })
        builder.put(WhatIsOnThePictureFragment::class.java, javax.inject.Provider { WhatIsOnThePictureFactory(this) })
        builder.put(TrueOrFalsePictureFragment::class.java, javax.inject.Provider { TrueOrFalsePictureFragmentInjectorFactory(this) })
        builder.put(OddOneOutFragment::class.java, javax.inject.Provider { OddOneOutFragmentSubcomponentFactory(this) })
        builder.put(SoldeLioFragment::class.java, javax.inject.Provider { SoldeLioFragmentSubcomponentFactory(this) })
        builder.put(ShareStreakFragment::class.java, javax.inject.Provider { ShareStreakFragmentSubcomponentFactory(this) })
        builder.put(StreakIntroFragment::class.java, javax.inject.Provider { StreakIntroSubcomponentFactory(this) })
        builder.put(StreakWidgetIntroFragment::class.java, javax.inject.Provider { StreakWidgetIntroFragmentSubcomponentBuilder(this) })
        builder.put(StreakInfoFragment::class.java, javax.inject.Provider { StreakInfoFragmentSubcomponentBuilder(this) })
        // The lesson's streak screen: its view model from AvailabilityCheckerFactory, as AppComponent.2.kt's provider 5 makes it.
        builder.put(LessonResultStreakFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<LessonResultStreakFragment> { AndroidInjector<LessonResultStreakFragment> { fragment -> dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, fragmentInjector()); fragment.viewModelFactory = viewModelFactoryProvider.get(); fragment.navigator = navigatorProvider.get(); fragment.viewModel = app.activity.AvailabilityCheckerFactory(javax.inject.Provider { app.widget.factory.AvailabilityChecker(appWidgetManager.get()) }, userSettingsRepository, crashReporter, userRepository, javax.inject.Provider<vibration.Vibrator2> { vibrator.get() }, eventBus).get() as app.activity.MilestoneViewModel } } })
        // The subcomponent receives the fragment itself and is cast to an injector for that
        // fragment type.
        builder.put(LessonResultSummaryFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<LessonResultSummaryFragment> { LessonResultSummarySubcomponent(this, it) as AndroidInjector<LessonResultSummaryFragment> } })
        // Sets the fragment's child injector to a newly built dispatching map, then its view model
        // through the fragment's store, so an existing one is reused. It also assigns the shared
        // animation actions, animation launcher and review launcher, a new expression item
        // factory, and a Glide request manager tied to the fragment's lifecycle.
        builder.put(UserProgressSummaryFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<UserProgressSummaryFragment> { AndroidInjector<UserProgressSummaryFragment> { fragment -> dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, fragmentInjector()); fragment.viewModelFactory = viewModelFactoryProvider.get(); fragment.navigator = navigatorProvider.get(); fragment.viewModel = androidx.lifecycle.ViewModelProvider(fragment, app.di.ScopedViewModelFactory(javax.inject.Provider { app.userprogress.VibratorFactory(crashReporter, userRepository, javax.inject.Provider<vibration.Vibrator2> { vibrator.get() }).get() as app.userprogress.UserProgressSummaryViewModelImpl })).get(app.userprogress.UserProgressSummaryViewModelImpl::class.java); fragment.imageLoaderHolder = notificationResultsHandlerProvider.get(); fragment.itemLoader = animationLauncher.get(); fragment.glideRequestManager = com.bumptech.glide.Glide.with(fragment); fragment.expressionItemFragmentFactory = app.expression.item.ExpressionItemFragmentFactoryImpl(); fragment.expressionAdapter = reviewLauncherFactory.get() } } })
        builder.put(ZalroVoFragment::class.java, javax.inject.Provider { ZalroVoFragmentInjectorFactory(this) })
        builder.put(DragAndDropFragment::class.java, javax.inject.Provider { DragAndDropFragmentInjectorFactory(this) })
        // Builds a subcomponent with a new pronunciation module, a new image loader module and the
        // cast fragment on each injection.
        builder.put(PronunciationFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<Any> { PronunciationSubcomponent(this, PronunciationModule(), ImageLoaderModule(), it as PronunciationFragment) } })
        builder.put(YouTubeChooserFragment::class.java, javax.inject.Provider { YouTubeChooserFragmentInjectorFactory(this) })
        builder.put(com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment::class.java, javax.inject.Provider { BlanksFragmentSubcomponentBuilder(this) })
        // The factory is typed to this fragment, so the instance goes to the subcomponent without
        // a cast, along with a new module.
        builder.put(com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment::class.java, javax.inject.Provider { AndroidInjector.Factory<com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment> { DalsaLixFragmentSubcomponent(this, app.di.DalsaLixModule(), it) } })
        // The entries whose classes are not in the build yet wait in AppComponent.2.kt.
        val injectorFactories = builder.buildOrThrow()
        // The dispatching injector also accepts injectors keyed by class name; giving it an empty
        // map means only the class-keyed entries above can match.
        val emptyInjectorFactories = ImmutableMap.of<String, javax.inject.Provider<AndroidInjector.Factory<*>>>()
        // Combines both maps into the injector that the application and the inline fragment
        // injectors receive.
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyInjectorFactories)
    }

    companion object {
        /**
         * JvmStatic exposes these two accessors as static methods on the class, so non-Kotlin
         * callers can reach the component's own instance and its kept app module.
         */
        @JvmStatic
        fun self(component: AppComponent): AppComponent = component.appComponentImpl

        /**
         * Returns the app module given to the constructor; the lesson factory uses it to build its
         * two raw-resource factories.
         */
        @JvmStatic
        fun getAppModule(component: AppComponent): AppModule = component.appModule
    }
}
