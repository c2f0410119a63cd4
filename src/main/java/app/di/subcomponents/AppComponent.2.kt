// The rest of AppComponent (AppComponent.kt): members that name classes not yet in the build; each moves back into AppComponent.kt as its classes come in.
package app.di.subcomponents

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import analytics2.AdvertisingIdProviderImpl
import analytics2.AnalyticsManagerFactory
import analytics2.ConnectionAnalyticsFactory
import analytics2.ContextBasedFactory
import analytics2.ErrorHandler
import analytics2.SettingsStore
import analytics2.SingularControllerImpl
import analytics2.SingularTrackerFactory
import app.analytics.consent.Analytics
import app.animation.AnimationController
import app.di.factories.AnimationControllerFactory
import app.animation.AnimationActions
import app.animation.actions.AnimationActionsFactory
import app.animation.AnimationLauncher
import app.animation.actions.AnimationLauncherFactory
import app.animation.delegate.AnimationDelegate
import app.animation.delegate.AnimationDelegateFactory
import app.api.ChatSupportApi
import api.ChatbotApi
import api.ClassroomApi
import api.ExerciseApi
import api.ExpressionApi
import api.LessonApi
import api.LessonContentApi
import api.NotificationApi
import app.api.SpeechApi
import api.TextToSpeechApi
import app.attribution.AttributionTracker
import app.attribution.AttributionTrackerFactory
import app.attribution.SettingsDataSource
import app.attribution.SettingsDataSourceFactory
import audioplayer.AudioPlayer
import app.audio.AudioPlayerFactory
import audioplayer.LowVolumeMonitor
import app.audio.LowVolumeMonitorFactory
import audioplayer.SyncService
import app.billing.AuthManager
import app.auth.google.GoogleSignInHelperFactory
import app.di.AuthRepositoryFactory
import app.chat.api.ChatApiClient
import app.chat.api.ChatApiSupport
import app.chat.history.ChatHistory
import app.chat.history.ChatHistoryFactory
import app.chatbot.AudioRecorderFactory
import app.speech.recognition.ChatMessageStore
import app.chatbot.engine.ChatbotEngineFactory
import app.chatbot.recording.RecordingSessionFactory
import app.chatbot2.ChatbotSession
import app.chatbot.session.ChatbotSessionFactoryImpl
import app.chatbot.speech.SpeechRecordingProvider
import app.chatbot.upload.ChatUploadServiceFactory
import classroom.ClassroomRepository
import app.classroom.ClassroomRepositoryFactory
import app.clipboard.ClipboardHelper
import app.clipboard.ClipboardHelperFactory
import app.core.time.ExpressionsViewModel
import app.clock.ExpressionsViewModelFactory
import app.clock.TimeZoneProvider
import app.clock.TimeZoneProviderFactory
import content.ContentRepository
import app.content.ContentRepositoryFactory
import app.context.ContextHelper
import app.context.ContextHelperFactory
import app.crash.CrashReporter
import app.crash.CrashReporterFactory
import crypto.CipherFactory
import app.crypto.PayloadDecryptor
import app.database.helper.SqliteHelper
import app.deeplink.DeeplinkActionObserver
import app.deeplink.processor.DeeplinkProcessor
import app.deeplink.DeeplinkResolver
import app.deeplink.UserViewModelFactory
import app.deeplink.rules.EighthRuleFactory
import app.deeplink.rules.FifthRuleFactory
import app.deeplink.rules.FirstRuleFactory
import app.deeplink.rules.FourthRuleFactory
import app.deeplink.rules.NinthRuleFactory
import app.deeplink.rules.Rule
import app.deeplink.rules.SecondRuleFactory
import app.deeplink.rules.SeventhRuleFactory
import app.deeplink.rules.SixthRuleFactory
import app.deeplink.rules.ThirdRuleFactory
import app.device.DeviceRepository
import app.device.DeviceRepositoryFactory
import app.di.AesCipherProvider
import app.di.AesKeySpecProvider
import app.di.AndroidIdFactory
import app.di.ApiKeyProvider
import app.di.ApiServiceFactoryAlt
import app.di.AppIdProvider
import app.di.AudioAttributesFactory
import app.di.AudioFocusProvider
import app.di.AudioPlayerModuleFactory
import app.di.AuthenticatorFactory
import app.di.BillingInfoModule
import app.di.ChatSupportApiFactory
import app.di.ChatbotApiFactory
import app.di.ChatbotConfigProvider
import app.di.ClassroomApiFactory
import app.di.ContextFactory
import app.di.CrashReportingHandlerFactory
import app.di.DateTimeModule
import app.di.DecryptIvProvider
import app.di.DeeplinkProcessorFactory
import app.di.ExerciseApiFactory
import app.di.ExpirationTimeProvider
import app.di.ExpressionApiFactory
import app.di.FirebaseAnalyticsFactory
import app.di.GoogleSignInOptionsFactory
import app.di.GoogleSignInOptionsProvider
import app.di.GsonInterceptorHttpClientFactory
import app.di.GsonTimeoutHttpClientFactory
import app.di.HeaderConfigProvider
import app.di.HeadersHttpClientFactory
import app.di.IdentityProviderUrlProvider
import app.di.InputMethodManagerProvider
import app.di.IvMaterialProvider
import app.di.KeyMaterialProvider
import app.di.LanguageNameResourceFactory
import app.di.LessonApiFactory
import app.di.LessonContentApiFactory
import app.di.LessonItemApiFactory
import app.di.LocaleProvider
import app.di.LocaleStringFactory
import app.di.LoggerProvider
import app.di.LoggingHttpClientFactory
import app.di.MediaRecorderFactory
import app.di.MediaRecorderFileFactory
import app.di.NotificationApiFactory
import app.di.OAuthRedirectUriProvider
import app.di.PlaybackEngineProviderFactory
import app.di.PreferenceDataStoreFactory
import app.di.RawResourcePathProvider
import app.di.RawResourceUriProvider
import app.di.RequestConfigProvider
import app.di.ResourceModule
import app.di.ResourceProviderFactory
import app.di.ResourceStringFactory
import app.di.RetrofitApiFactoryAlt
import app.di.RetrofitClientFactory
import app.di.SdidClientFactory
import app.di.SdkVersionProvider
import app.di.SecondaryApiClientFactory
import app.di.SharedPreferencesFactory
import app.di.SpeechApiClientFactory
import app.di.SpeechApiFactory
import app.di.SpeechLocaleProvider
import app.di.SpeechRecognitionProvider
import app.di.SpeechRetrofitFactory
import app.di.SpeechServicePackageProvider
import app.di.StreakWidget2x1ComponentFactory
import app.di.StreakWidget4x2ComponentFactory
import app.di.StringResourceFactory
import app.di.TextToSpeechApiFactory
import app.di.TextToSpeechClientBuilderFactory
import app.di.TextToSpeechClientFactory
import app.di.TextToSpeechRetrofitFactory
import app.di.TranscriptionFilePathFactory
import app.di.VersionCheckFactory
import app.di.VersionNameProvider
import app.di.VibratorFactory
import app.engagement.EngagementTracker
import eventbus.EventBus
import app.events.EventBusFactory
import db.ExerciseRepository
import app.exercise.ExerciseRepositoryFactory
import app.exercise.fillgap.DalsaLixCache
import app.exercise.fillgap.DalsaLixCacheFactory
import app.exercise.fillgap.DalsaLixModule
import app.exercise.fillgap.DalsaLixViewModelFactoryImpl
import app.exercise.fillgap.DalsaLixViewModelFactoryProvider
import app.exercise.calrorel.CalroRelController
import app.exercise.calrorel.CalroRelControllerFactory
import app.expression.ExpressionRepository
import app.expression.ExpressionRepositoryFactory
import app.expression.fragment.ExpressionItemFragmentFactoryImpl
import app.expression.fragment.ExpressionItemFragmentFactoryImplProvider
import app.expression.item.ExpressionItemFactoryImpl
import app.expression.item.ExpressionItemFactoryImplProvider
import app.keyboard.KeyboardControlFactory
import app.keyboard.KeyboardControlImpl
import lesson.LessonRepository
import app.lesson.LessonRepositoryFactory
import app.lesson.store.LessonStore
import app.lesson.store.LessonStoreFactory
import app.lesson.store.provider.LessonStoreProvider
import app.lesson.store.provider.LessonStoreProviderFactory
import app.lessonitem.LessonItemApi
import app.lessonitem.LessonItemRepository
import app.login.Authenticator
import app.login.Translation
import app.login.TranslationFactory
import app.login.TranslationRepository
import app.login.TranslationSettings
import push.LocalNotificationPresenter
import app.notification.LocalNotificationPresenterFactory
import app.notification.repository.NotificationRepository
import app.notification.repository.NotificationRepositoryFactory
import app.permission.PermissionRequester
import app.permission.PermissionRequesterFactory
import app.playback.PlaybackController
import app.playback.PlaybackEngineFactory
import app.purchase.PurchaseManager
import app.purchase.PurchaseManagerFactory
import app.resources.ResourceProvider
import app.review.ReviewLauncher
import app.review.ReviewLauncherFactory
import app.settings.AppSettingsRepositoryImpl
import app.speech.SpeechRecognitionFactory
import app.speech.SpeechRecognizerFactory
import app.streak.StreakCountDownFactory
import app.streak.prefs.StreakPrefsImpl
import app.streak.rollover.RolloverCalculator
import app.streak.rollover.RolloverCalculatorFactory
import app.streak.rollover.StreakRolloverParser
import app.streak.rollover.StreakRolloverParserFactory
import app.streak.widget.StreakStateProvider
import app.streak.widget.StreakStateProviderFactory
import app.streak.widget.StreakWidgetConfig
import app.streak.widget.StreakWidgetConfigFactory
import app.streak.widget.StreakWidgetInitializer
import app.streak.widget.StreakWidgetInitializerFactory
import app.tts.SpeechEngine
import speech2.SpeechEngineFactory
import speech2.TextToSpeechFactory
import user.repository.UserRepository
import user.repository.UserRepositoryFactory
import app.userflags.UserFlagProvider
import app.userprefs.UserPreferencesSync
import app.userprefs.UserPreferencesSyncFactory
import app.vibration.AppVibrator
import app.vibration.OptionalVibrator
import app.widget.StreakWidgetManager
import app.widget.WidgetUpdater
import app.widget.WidgetUpdaterFactoryProvider
import app.widget.WidgetUpdaterProvider
import app.widget.factory.WidgetUpdaterFactory
import app.work.WorkManagerHolder
import app.work.factory.InjectingWorkerFactory
import app.work.scheduler.CountDownClearWorkSchedulerFactory
import app.work.scheduler.CountDownWorkSchedulerFactory
import exercise.common.YouTubePlayerBinder
import com.google.firebase.analytics.FirebaseAnalytics
import com.belriria.student.feature.analytics.leave_review.LeaveReviewFragment
import com.belriria.student.feature.billing.discount_success.DiscountSuccessFragment
import com.belriria.student.feature.billing.family_product_info.FamilyProductInfoFragment
import com.belriria.student.feature.billing.info.InfoFragment
import com.belriria.student.feature.billing.other_packages.OtherPackagesFragment
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.billing.pro_welcome.ProWelcomeFragment
import com.belriria.student.feature.billing.sales.SalesFragment
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.billing.store_error.StoreErrorFragment
import com.belriria.student.feature.billing.trial_explainer.TrialExplainerFragment
import com.belriria.student.feature.choice_dialog.ChoiceFragment
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionFragment
import com.belriria.student.feature.dashboard.learning.chatbot.microphone_permission.MicrophonePermissionFragment
import com.belriria.student.feature.dashboard.learning.exercise.blanks.BlanksFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.DalsaLixFragment
import com.belriria.student.feature.dashboard.learning.exercise.image_descriptor.ImageDescriptorFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.SoldeLioFragment
import com.belriria.student.feature.dashboard.learning.exercise.memory.MemoryExerciseFragment
import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.CalroRelFragment
import com.belriria.student.feature.dashboard.learning.exercise.pronunciation.PronunciationFragment
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture.TrueOrFalsePictureFragment
import com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture.WhatIsOnThePictureFragment
import com.belriria.student.feature.dashboard.learning.exercise.word_puzzle.ZalroVoFragment
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.flash_card.bottomsheet.FlashCardBottomSheetFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_intro.LessonIntroDialogFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.ConversationGuideFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript.RenleNexFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.LessonResultStreakFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.calendar.StreakCalendarFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.info.StreakInfoFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.StreakIntroFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.intro.widget.StreakWidgetIntroFragment
import com.belriria.student.feature.dashboard.learning.lesson.streak.share.ShareStreakFragment
import com.belriria.student.feature.dashboard.learning.lesson.user_progress.UserProgressSummaryFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.dashboard.level_chooser.RendaToFragment
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import com.belriria.student.feature.dashboard.profile.ProfileFragment
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.dashboard.settings.pro_details.ProDetailsFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.debug.DebugActivity
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.full_screen_blocker.FullScreenBlockerActivity
import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import com.belriria.student.feature.in_app_message.InAppMessageFragment
import com.belriria.student.feature.institutional_user.VeltaRexActivity
import com.belriria.student.feature.institutional_user.dkt_offboarding.DktOffboardingFragment
import com.belriria.student.feature.institutional_user.institutional_login.EvraRixFragment
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.feature.onboarding.onboarding_item.OnboardingItemFragment
import com.belriria.student.feature.onboarding.onboarding_item_container.OnboardingItemContainerFragment
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.feature.onboarding.organization_login.OrganizationLoginFragment
import com.belriria.student.feature.onboarding.story_intro.StoryIntroFragment
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import com.belriria.student.feature.parent_gate.BravoFenDialogFragment
import com.belriria.student.feature.timer.gift.TimerGiftFragment
import com.belriria.student.feature.web_view.WebViewActivity
import com.belriria.student.push.PushNotificationService
import com.belriria.student.widget.views.StreakWidget2x1
import com.belriria.student.widget.views.StreakWidget4x2
import com.belriria.student.worker.device_register.DeviceRegisterWorker
import com.belriria.student.worker.device_register.DeviceRegisterWorkerFactory
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorker
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorkerFactory
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorker
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorkerFactory
import com.belriria.student.worker.streak.widget.StreakWidgetWorker
import com.belriria.student.worker.streak.widget.StreakWidgetWorkerFactory
import com.belriria.student.worker.verify_pending_purchase.VerifyPendingPurchaseWorker
import com.belriria.student.worker.verify_pending_purchase.VerifyPendingPurchaseWorkerFactory
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext

/**
 * Holds the app's object graph as fields, each initialized from fields declared before it: screen
 * providers chosen by class and id, shared singletons and several HTTP client chains. Kotlin runs
 * property initializers once, in declaration order. A new field must therefore be placed after
 * every field its initializer reads, and a plain constructor field such as analytics or
 * translationSettings is one object for the component's life. Each provider field is handed this
 * component before the fields below it are initialized. getStreakWidgetName,
 * createStreakDataProvider, injectMembers and fragmentInjector are methods, so they read the
 * fields only when called.
 */
class AppComponent {

    // Injector factory providers; each provider class picks its binding by the id passed here
    val profileFragmentProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 0)

    /**
     * The first nine fields, from profileFragmentProvider to storyIntroFragmentProvider, take ids
     * out of round order: Eighth 0, Seventh 1 here, Fifth 2, Third 3, First 4, SwitchingProvider
     * 5, Ninth 5, Sixth 6 and Fifth 7. Each id taken here is skipped by that class in the later
     * round for that id.
     */
    val practiceFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 1)

    /**
     * FifthSwitchingProvider ends up with one field for every id from 0 to 7 in this class; this
     * field and storyIntroFragmentProvider are the two it takes outside the rounds.
     */
    val practiceExpressionsFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 2)

    /**
     * ThirdSwitchingProvider's ids in this class are 0, 1, 2, this 3, 5, 6 and 7; none of its
     * fields has 4.
     */
    val practiceLessonsFragmentProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 3)

    /**
     * FirstSwitchingProvider holds every id from 0 to 7 here, this field having 4.
     */
    val welcomeFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 4)

    /**
     * SwitchingProvider also holds every id from 0 to 7. This field has 5 and
     * learnFragmentProvider has 0, so id order need not follow field order.
     */
    val thirdPartyLoginFragmentProvider: SwitchingProvider = SwitchingProvider(this, 5)

    /**
     * SwitchingProvider and NinthSwitchingProvider both use id 5 here. Ids are unique only within
     * one provider class, so the class and the id together pick the binding. A new entry needs an
     * id not yet used by its own class.
     */
    val termsAndConditionsFragmentProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 5)

    /**
     * SixthSwitchingProvider holds ids 0 to 6 here, this field having 6; no Sixth field has 7.
     */
    val onboardingItemFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 6)

    val storyIntroFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 7)

    /**
     * From here the fields come in rounds, each giving one id to at most one field per provider
     * class. This first round, through zalroVoFragmentProvider, has twelve fields with id 0, each
     * in a different class. EighthSwitchingProvider, the thirteenth class, is left out because
     * profileFragmentProvider holds its 0.
     */
    val learnFragmentProvider: SwitchingProvider = SwitchingProvider(this, 0)

    /**
     * SwitchingFactoryProvider holds ids 0 to 7 in this class, one per round, none taken in the
     * first block.
     */
    val debugLessonsFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 0)

    val jalreVikFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 0)

    /**
     * ProviderSwitch holds 0 to 5 and 7 in this class; none of its fields has 6.
     */
    val dalsaLixFragmentProvider: ProviderSwitch = ProviderSwitch(this, 0)

    val dragAndDropFragmentProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 0)

    /**
     * SecondSwitchingProvider holds every id from 0 to 7 here, one per round.
     */
    val youTubeChooserFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 0)

    val singleChoiceFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 0)

    /**
     * FourthSwitchingProvider holds 0 to 6 here, one per round; round 7 has no Fourth field.
     */
    val oddOneOutFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 0)

    /**
     * SeventhSwitchingProvider holds 0 to 6 here; its 1 is practiceFragmentProvider in the first
     * block.
     */
    val soldeLioFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 0)

    val renleNexFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 0)

    /**
     * NinthSwitchingProvider holds 0, 1, 2, 3, 5 and 6 here; none of its fields has 4.
     */
    val calroRelFragmentProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 0)

    /**
     * TenthSwitchingProvider holds only 0, 1, 2, 3 and 5 in this class, the fewest of the thirteen
     * classes.
     */
    val zalroVoFragmentProvider: TenthSwitchingProvider = TenthSwitchingProvider(this, 0)

    /**
     * Round 1: twelve fields with id 1, one in each class except SeventhSwitchingProvider, whose 1
     * is practiceFragmentProvider.
     */
    val memoryExerciseFragmentProvider: SwitchingProvider = SwitchingProvider(this, 1)

    val trueOrFalsePictureFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 1)

    val pronunciationFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 1)

    val whatIsOnThePictureFragmentProvider: ProviderSwitch = ProviderSwitch(this, 1)

    val imageDescriptorFragmentProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 1)

    val blanksFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 1)

    val chatbotFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 1)

    val lessonItemContainerFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 1)

    val microphonePermissionFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 1)

    /**
     * EighthSwitchingProvider holds 0, 1, 2, 3, 5 and 6 here; none of its fields has 4.
     */
    val lessonIntroDialogFragmentProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 1)

    val conversationSpeedFragmentProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 1)

    val conversationGuideFragmentProvider: TenthSwitchingProvider = TenthSwitchingProvider(this, 1)

    /**
     * Round 2: twelve fields with id 2. FifthSwitchingProvider is left out, its 2 being
     * practiceExpressionsFragmentProvider.
     */
    val lessonResultSummaryFragmentProvider: SwitchingProvider = SwitchingProvider(this, 2)

    val userProgressSummaryFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 2)

    val classroomMenuFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 2)

    val classroomMenuLeaveFragmentProvider: ProviderSwitch = ProviderSwitch(this, 2)

    val flashCardsPagerFragmentProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 2)

    val flashCardFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 2)

    val expressionItemFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 2)

    val flashCardBottomSheetFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 2)

    val rendaToFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 2)

    val lessonContentFragmentProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 2)

    val languageChooserFragmentProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 2)

    val assignmentsFragmentProvider: TenthSwitchingProvider = TenthSwitchingProvider(this, 2)

    /**
     * Round 3 uses id 3. ThirdSwitchingProvider is left out, its 3 being
     * practiceLessonsFragmentProvider.
     */
    val classroomJoinFragmentProvider: SwitchingProvider = SwitchingProvider(this, 3)

    val classroomClassListFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 3)

    val onboardingItemContainerFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 3)

    val choiceFragmentProvider: ProviderSwitch = ProviderSwitch(this, 3)

    val studyPlanFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 3)

    val settingsFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 3)

    val expressionListFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 3)

    val shopFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 3)

    val storeErrorFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 3)

    val familyProductInfoFragmentProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 3)

    val otherPackagesFragmentProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 3)

    val infoFragmentProvider: TenthSwitchingProvider = TenthSwitchingProvider(this, 3)

    /**
     * Round 4 has only eight fields with id 4. FirstSwitchingProvider's 4 is
     * welcomeFragmentProvider, and Third, Eighth, Ninth and Tenth have no field with 4 at all.
     */
    val proDetailsFragmentProvider: SwitchingProvider = SwitchingProvider(this, 4)

    val evraRixFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 4)

    val proWelcomeFragmentProvider: ProviderSwitch = ProviderSwitch(this, 4)


    val uiModeSwitcherFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 4)

    val salesFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 4)

    val paywallFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 4)

    val dktOffboardingFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 4)

    val trialExplainerFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 4)




    /**
     * Round 5: eleven fields with id 5. SwitchingProvider and NinthSwitchingProvider are left out,
     * since thirdPartyLoginFragmentProvider and termsAndConditionsFragmentProvider hold their 5.
     */
    val consentModeSettingsFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 5)

    val onboardingSalesFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 5)

    val languageCorrectionFragmentProvider: ProviderSwitch = ProviderSwitch(this, 5)

    val searchLessonsFragmentProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 5)

    val drariRiaFragmentProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 5)

    val organizationLoginFragmentProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 5)

    val lessonResultStreakFragmentProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 5)

    val streakCalendarFragmentProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 5)

    val shareStreakFragmentProvider: SixthSwitchingProvider = SixthSwitchingProvider(this, 5)

    val streakIntroFragmentProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 5)

    val streakInfoFragmentProvider: TenthSwitchingProvider = TenthSwitchingProvider(this, 5)

    /**
     * Round 6: ten fields with id 6. SixthSwitchingProvider's 6 is onboardingItemFragmentProvider,
     * and ProviderSwitch and TenthSwitchingProvider have no 6.
     */
    val streakWidgetIntroFragmentProvider: SwitchingProvider = SwitchingProvider(this, 6)

    val bravoFenDialogFragmentProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 6)

    val timerGiftFragmentProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 6)

    /**
     * Activities draw on the same provider classes and id spaces as fragments, so
     * OnboardingActivity's ThirdSwitchingProvider 6 cannot also go to a fragment.
     */
    val onboardingActivityProvider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 6)

    val webViewActivityProvider: SecondSwitchingProvider = SecondSwitchingProvider(this, 6)

    val debugActivityProvider: FifthSwitchingProvider = FifthSwitchingProvider(this, 6)

    val lessonActivityProvider: FourthSwitchingProvider = FourthSwitchingProvider(this, 6)

    val classroomActivityProvider: SeventhSwitchingProvider = SeventhSwitchingProvider(this, 6)

    val settingsActivityProvider: EighthSwitchingProvider = EighthSwitchingProvider(this, 6)

    val expressionListActivityProvider: NinthSwitchingProvider = NinthSwitchingProvider(this, 6)


    /**
     * Round 7: six fields with id 7, the last provider round. FifthSwitchingProvider's 7 is
     * storyIntroFragmentProvider.
     */
    val veltaRexActivityProvider: SwitchingProvider = SwitchingProvider(this, 7)

    val fullScreenBlockerActivityProvider: SwitchingFactoryProvider = SwitchingFactoryProvider(this, 7)

    val searchLessonsActivityProvider: FirstSwitchingProvider = FirstSwitchingProvider(this, 7)

    /**
     * A service, and after it the two widget classes, also take ids from these same provider
     * classes.
     */
    val pushNotificationServiceProvider: ProviderSwitch = ProviderSwitch(this, 7)

    /**
     * The 2x1 and 4x2 widgets both have id 7, in ThirdSwitchingProvider and
     * SecondSwitchingProvider respectively.
     */
    val streakWidget2x1Provider: ThirdSwitchingProvider = ThirdSwitchingProvider(this, 7)

    val streakWidget4x2Provider: SecondSwitchingProvider = SecondSwitchingProvider(this, 7)

    /**
     * Built once without a wrapper. singularController, settingsStore, userRepository,
     * userFlagProvider, engagementTracker and syncService all receive this single Analytics
     * object.
     */
    val analytics: Analytics = Analytics(preferenceDataStore, settingsApi)

    /**
     * This and the four worker factories that follow are the ones injectMembers registers with the
     * application. As plain fields, they exist before inject can be called.
     */

    val streakRolloverParser: fc.d_2<StreakRolloverParser> = fc.a_2.a(StreakRolloverParserFactory.InstanceHolder.INSTANCE)

    /**
     * Built from dateTimeProvider only. streakStateProvider just below and widgetUpdaterProvider
     * further down both read this field, so it must stay above them.
     */
    val rolloverCalculator: fc.d_2<RolloverCalculator> = fc.a_2.a(RolloverCalculatorFactory(dateTimeProvider))

    /**
     * Takes no inputs; here only streakStateProvider reads it.
     */
    val streakWidgetConfig: fc.d_2<StreakWidgetConfig> = fc.a_2.a(StreakWidgetConfigFactory.InstanceHolder.INSTANCE)

    /**
     * Combines the calculator and widget config above. streakWidgetWorkerFactory and
     * createStreakDataProvider both pass this same field into their widget initializers.
     */
    val streakStateProvider: fc.d_2<StreakStateProvider> = fc.a_2.a(StreakStateProviderFactory(rolloverCalculator, streakWidgetConfig))

    /**
     * Unlike its neighbours, this field is not wrapped by fc.a_2.a. It is given to
     * streakWidgetWorkerFactory and widgetUpdaterProvider, while createStreakDataProvider builds
     * its own WidgetUpdater from the same application and widget manager.
     */
    val widgetUpdater: WidgetUpdaterProvider = WidgetUpdaterProvider(applicationProvider, appWidgetManager)

    /**
     * Takes the same six inputs, in the same order, as the initializer built by
     * createStreakDataProvider. Here they come through the shared settings, prefs and
     * widget-updater fields rather than new objects.
     */
    val streakWidgetWorkerFactory: StreakWidgetWorkerFactory = StreakWidgetWorkerFactory(workManagerHolder, StreakWidgetInitializerFactory(settingsRepositoryFactory, userRepository, streakRolloverParser, streakStateProvider, streakPrefsProvider, widgetUpdater))

    /**
     * Both count-down worker factories share notificationManager with localNotificationPresenter.
     */
    val settingsDataSource: fc.d_2<SettingsDataSource> = fc.a_2.a(SettingsDataSourceFactory(dateTimeProvider, crashReporter))

    /**
     * versionName, appId and expirationTime each come from appModule alone, and here only
     * attributionTracker reads them.
     */
    val versionName: fc.d_2<String> = fc.a_2.a(VersionNameProvider(appModule))

    val appId: fc.d_2<String> = fc.a_2.a(AppIdProvider(appModule))

    val expirationTime: fc.d_2<Long> = fc.a_2.a(ExpirationTimeProvider(appModule))

    /**
     * deviceName, appVersionName, versionName and appId are all String fields and are told apart
     * only by their position in this argument list.
     */
    val attributionTracker: fc.d_2<AttributionTracker> = fc.a_2.a(AttributionTrackerFactory(coroutineScope, crashReporter, userRepository, dateTimeProvider, settingsDataSource, deviceName, appVersionName, versionName, appId, expirationTime, networkTypeProvider))


    /**
     * Takes no inputs. animationControllerFactoryImpl further down is built on it, so it must stay
     * above that field.
     */
    val animationActions: fc.d_2<AnimationActions> = fc.a_2.a(AnimationActionsFactory.InstanceHolder.INSTANCE)

    val animationLauncher: fc.d_2<AnimationLauncher> = fc.a_2.a(AnimationLauncherFactory.InstanceHolder.INSTANCE)

    val timeZoneProvider: fc.d_2<TimeZoneProvider> = fc.a_2.a(TimeZoneProviderFactory.InstanceHolder.INSTANCE)

    /**
     * Read only by apiServiceProvider, the first link of the classroom chain below.
     */
    val apiKey: fc.d_2<String> = fc.a_2.a(ApiKeyProvider(networkModule))

    /**
     * A second client chain, used only for ClassroomApi, with its own base URL and api key.
     * Changes to apiV2BaseUrl or chatbotRetrofit do not reach it, but httpClient, interceptor and
     * loggingInterceptor are shared with the main chain.
     */
    val apiServiceProvider: fc.d_2<pe.z_2> = fc.a_2.a(ApiServiceFactoryAlt(networkModule, apiKey, deviceName, appVersionName, localIpAddress, packageName, appVersion, settingsRepositoryFactory))

    /**
     * The classroom chain runs apiServiceProvider, this client, retrofitInstance, classroomApi and
     * classroomRepository, each built on the one before, so the five must keep this order.
     */
    val apiClientProvider: fc.d_2<pe.C_2> = fc.a_2.a(SecondaryApiClientFactory(networkModule, httpClient, interceptor, loggingInterceptor, apiServiceProvider))

    /**
     * Gets httpClient again, the same field the client above received, and is the only link given
     * classroomBaseUrl.
     */
    val retrofitInstance: fc.d_2<He.M_2> = fc.a_2.a(RetrofitApiFactoryAlt(networkModule, httpClient, classroomBaseUrl, apiClientProvider))

    val classroomApi: fc.d_2<ClassroomApi> = fc.a_2.a(ClassroomApiFactory(networkModule, retrofitInstance))

    /**
     * Ends the classroom chain, joining the API to settings, the clock and the user repository.
     */
    val classroomRepository: fc.d_2<ClassroomRepository> = fc.a_2.a(ClassroomRepositoryFactory(settingsRepositoryFactory, classroomApi, dateTimeProvider, userRepository))

    /**
     * The vibrator wraps the settings factory and the shared scope around the system vibrator.
     * clipboardHelper and chatMessageStore receive this same field.
     */

    val identityProviderUrl: fc.d_2<String> = fc.a_2.a(IdentityProviderUrlProvider(appModule))

    /**
     * identityProviderUrl and this URI are the only inputs of translationSettings below. Both come
     * from appModule, and this one also needs the application.
     */
    val oAuthRedirectUri: fc.d_2<String> = fc.a_2.a(OAuthRedirectUriProvider(appModule, applicationProvider))

    /**
     * A plain object built once, then passed to authenticator.
     */
    val translationSettings: TranslationSettings = TranslationSettings(identityProviderUrl, oAuthRedirectUri)

    /**
     * Built from appModule and the application; here authenticator is its only reader.
     */
    val androidId: fc.d_2<String> = fc.a_2.a(AndroidIdFactory(appModule, applicationProvider))

    /**
     * Read only by googleSignInOptionsFactory below.
     */
    val requestConfig: fc.d_2<K4.a_2> = fc.a_2.a(RequestConfigProvider(appModule))

    /**
     * The two sign-in option fields have one type, so TranslationFactory tells them apart only by
     * argument position. googleSignInOptionsFactory comes first, built from requestConfig;
     * googleSignInOptionsProvider comes second, built from headerConfig.
     */
    val googleSignInOptionsFactory: fc.d_2<X.y_2> = fc.a_2.a(GoogleSignInOptionsFactory(appModule, requestConfig))

    /**
     * Must precede googleSignInOptionsProvider, the only field that reads it.
     */
    val headerConfig: fc.d_2<K4.b_2> = fc.a_2.a(HeaderConfigProvider(appModule))

    val googleSignInOptionsProvider: fc.d_2<X.y_2> = fc.a_2.a(GoogleSignInOptionsProvider(appModule, headerConfig))

    /**
     * The two option fields share one type, so swapping them would still compile; only their order
     * keeps the requestConfig options first.
     */
    val translationProvider: fc.d_2<Translation> = fc.a_2.a(TranslationFactory(googleSignInOptionsFactory, googleSignInOptionsProvider))

    /**
     * The authenticator takes androidId and deviceName as two String fields, told apart only by
     * position.
     */
    val authenticator: fc.d_2<Authenticator> = fc.a_2.a(AuthenticatorFactory(appModule, userRepository, translationSettings, localeStringFactory, androidId, deviceName, translationProvider))

    val translationRepository: TranslationRepository = TranslationRepository(settingsRepositoryFactory, deviceRepository)

    val userFlagProvider: UserFlagProvider = UserFlagProvider(analytics)

    /**
     * Besides playbackController, speechServicePackageProvider further down also takes this plain
     * field.
     */
    val sdkVersionProvider: SdkVersionProvider = SdkVersionProvider(appModule)

    /**
     * Read only by userPreferencesSync. That field also takes httpClient, the field shared with
     * the deeplink rules and the client chains.
     */
    val sharedPreferences: fc.d_2<SharedPreferences> = fc.a_2.a(SharedPreferencesFactory(appModule, applicationProvider))

    val userPreferencesSync: fc.d_2<UserPreferencesSync> = fc.a_2.a(UserPreferencesSyncFactory(sharedPreferences, userRepository, httpClient))

    /**
     * Of the nine rule fields, first, fifth and sixth come from InstanceHolder and the other six
     * take httpClient. All must stay above deeplinkProcessor, whose initializer reads them.
     */
    val firstRuleProvider: fc.d_2<Rule> = fc.a_2.a(FirstRuleFactory.InstanceHolder.INSTANCE)

    val secondRuleProvider: fc.d_2<Rule> = fc.a_2.a(SecondRuleFactory(httpClient))

    val thirdRuleProvider: fc.d_2<Rule> = fc.a_2.a(ThirdRuleFactory(httpClient))

    val fourthRuleProvider: fc.d_2<Rule> = fc.a_2.a(FourthRuleFactory(httpClient))

    val fifthRuleProvider: fc.d_2<Rule> = fc.a_2.a(FifthRuleFactory.InstanceHolder.INSTANCE)

    val sixthRuleProvider: fc.d_2<Rule> = fc.a_2.a(SixthRuleFactory.InstanceHolder.INSTANCE)

    val seventhRuleProvider: fc.d_2<Rule> = fc.a_2.a(SeventhRuleFactory(httpClient))

    val eighthRuleProvider: fc.d_2<Rule> = fc.a_2.a(EighthRuleFactory(httpClient))

    val ninthRuleProvider: fc.d_2<Rule> = fc.a_2.a(NinthRuleFactory(httpClient))

    // The deeplink rules are collected into a set factory for the processor
    val deeplinkProcessor: fc.d_2<DeeplinkProcessor> = fc.a_2.a(DeeplinkProcessorFactory(appModule, run {
        fc.e_2.a
        // Nine rules are added, one for each rule field above. A new rule needs both a field and
        // an add call here. Rules from InstanceHolder take no inputs; the rest receive the shared
        // httpClient.
        val builder = fc.e_2.a_2<Rule>()
        builder.a(firstRuleProvider)
        builder.a(secondRuleProvider)
        builder.a(thirdRuleProvider)
        builder.a(fourthRuleProvider)
        builder.a(fifthRuleProvider)
        builder.a(sixthRuleProvider)
        builder.a(seventhRuleProvider)
        builder.a(eighthRuleProvider)
        builder.a(ninthRuleProvider)
        // run returns this last expression, so its result becomes the second argument of
        // DeeplinkProcessorFactory.
        builder.b()
    }))

    /**
     * The resolver is built from the user repository and is handed, together with the processor,
     * to each observer that deeplinkHandler creates.
     */
    val destinationResolver: fc.d_2<DeeplinkResolver<DeeplinkAction>> = fc.a_2.a(UserViewModelFactory(userRepository))

    /**
     * dateTimeModule and resourceModule are plain objects over the same two inputs, appModule and
     * resourceProvider.
     */
    val dateTimeModule: DateTimeModule = DateTimeModule(appModule, resourceProvider)

    val resourceModule: ResourceModule = ResourceModule(appModule, resourceProvider)

    /**
     * A plain object that receives the same crashReporter, userRepository, notificationRepository,
     * analytics and eventBus held by this component.
     */
    val engagementTracker: EngagementTracker = EngagementTracker(crashReporter, userRepository, notificationRepository, analytics, eventBus)

    /**
     * Built from the application provider alone.
     */
    val contextHelper: fc.d_2<ContextHelper> = fc.a_2.a(ContextHelperFactory(applicationProvider))

    /**
     * dalsaLixCache, declared next, is built on this field, so this field must come first.
     */
    val dalsaLixViewModelFactory: fc.d_2<DalsaLixViewModelFactoryImpl> = fc.a_2.a(DalsaLixViewModelFactoryProvider.InstanceHolder.INSTANCE)

    val dalsaLixCache: fc.d_2<DalsaLixCache> = fc.a_2.a(DalsaLixCacheFactory(dalsaLixViewModelFactory))

    /**
     * The fill-the-gap module, its cache and its view model factory form a chain with no other
     * inputs.
     */
    val dalsaLixModule: DalsaLixModule = DalsaLixModule(dalsaLixCache)

    /**
     * Typed as a CoroutineContext, supplied by appModule.
     */
    val loggerProvider: fc.d_2<CoroutineContext> = fc.a_2.a(LoggerProvider(appModule))

    /**
     * rawResourceUri and rawResourcePath are both String fields from appModule, so a consumer
     * tells them apart only by which field it is handed.
     */
    val rawResourceUri: fc.d_2<String> = fc.a_2.a(RawResourceUriProvider(appModule))

    val rawResourcePath: fc.d_2<String> = fc.a_2.a(RawResourcePathProvider(appModule))

    /**
     * This factory receives both the 2x1 and the 4x2 widget components, whereas
     * getStreakWidgetName names only the 2x1 class.
     */
    val widgetUpdaterFactory: WidgetUpdaterFactory = WidgetUpdaterFactory(appWidgetManager, StreakWidget2x1ComponentFactory(appModule, applicationProvider), StreakWidget4x2ComponentFactory(appModule, applicationProvider))

    /**
     * Takes the rollover calculator directly, whereas the widget worker's initializer reaches it
     * only through streakStateProvider. It also receives both widgetUpdaterFactory and
     * widgetUpdater.
     */
    val widgetUpdaterProvider: fc.d_2<StreakWidgetManager> = fc.a_2.a(WidgetUpdaterFactoryProvider(workManagerHolder, userRepository, streakRolloverParser, rolloverCalculator, streakPrefsProvider, widgetUpdaterFactory, widgetUpdater))

    /**
     * The count-down schedulers take workManager itself, not workManagerHolder. They share the
     * rollover parser, calculator, clock and prefs provider with the widget code.
     */
    val calroRelFactory: fc.d_2<CalroRelController> = fc.a_2.a(CalroRelControllerFactory.InstanceHolder.INSTANCE)

    /**
     * Built on animationActions, declared earlier in the component.
     */
    val animationControllerFactoryImpl: fc.d_2<AnimationController> = fc.a_2.a(AnimationControllerFactory(animationActions))

    /**
     * A plain object sharing the one analytics field.
     */
    val syncService: SyncService = SyncService(analytics)

    /**
     * sdkVersionProvider is passed twice: once to the controller and once, through
     * VersionCheckFactory, to the playback engine.
     */
    val playbackController: PlaybackController = PlaybackController(sdkVersionProvider, AudioAttributesFactory(appModule, applicationProvider), settingsStore, dateTimeProvider, PlaybackEngineProviderFactory(appModule, PlaybackEngineFactory(applicationProvider, VersionCheckFactory(appModule, sdkVersionProvider))))

    /**
     * Built from the application alone; speechRecognizerFactory pairs it with speechApi.
     */
    val speechRecognitionFactory: SpeechRecognitionFactory = SpeechRecognitionFactory(applicationProvider)

    /**
     * ivMaterial must stay above ivParameterSpec, and keyMaterial above aesKeySpec, since each
     * spec reads its material field.
     */
    val ivMaterial: fc.d_2<String> = fc.a_2.a(IvMaterialProvider(cryptoModule))

    /**
     * The IV and the key are each built from a string that cryptoModule supplies. The cipher
     * provider takes neither, so all three meet only inside CipherFactory, which also receives the
     * crash reporter.
     */
    val ivParameterSpec: fc.d_2<IvParameterSpec> = fc.a_2.a(DecryptIvProvider(cryptoModule, ivMaterial))

    val keyMaterial: fc.d_2<String> = fc.a_2.a(KeyMaterialProvider(cryptoModule))

    val aesKeySpec: fc.d_2<SecretKeySpec> = fc.a_2.a(AesKeySpecProvider(cryptoModule, keyMaterial))

    val aesCipher: fc.d_2<Cipher> = fc.a_2.a(AesCipherProvider(cryptoModule))

    /**
     * Besides the three crypto fields it takes crashReporter, the same field given to
     * settingsDataSource, attributionTracker, engagementTracker and animationDelegateFactory.
     */
    val cipherFactory: fc.d_2<PayloadDecryptor> = fc.a_2.a(CipherFactory(ivParameterSpec, aesKeySpec, aesCipher, crashReporter))

    /**
     * Within this class the decryptor is passed only to the speech header client, so the speech
     * API chain is the one that depends on the crypto fields above.
     */
    val headersClientProvider: fc.d_2<pe.z_2> = fc.a_2.a(HeadersHttpClientFactory(networkModule, settingsRepositoryFactory, cipherFactory))

    /**
     * The speech chain runs headersClientProvider, this client, speechRetrofit, speechApi,
     * speechRecognizerFactory, speechRecordingProvider and chatMessageStore, each built on an
     * earlier field.
     */
    val speechApiClient: fc.d_2<pe.C_2> = fc.a_2.a(SpeechApiClientFactory(networkModule, interceptor, loggingInterceptor, headersClientProvider))

    /**
     * The speech chain gets its base URL from speechRecognitionProvider and uses its own header
     * client, but shares interceptor, loggingInterceptor and httpClient with the other chains.
     */
    val speechRetrofit: fc.d_2<He.M_2> = fc.a_2.a(SpeechRetrofitFactory(networkModule, httpClient, speechRecognitionProvider, speechApiClient))

    val speechApi: fc.d_2<SpeechApi> = fc.a_2.a(SpeechApiFactory(networkModule, speechRetrofit))

    /**
     * A plain object where the speech chain meets speechRecognitionFactory;
     * speechRecordingProvider takes it alongside the recording session.
     */
    val speechRecognizerFactory: SpeechRecognizerFactory = SpeechRecognizerFactory(speechRecognitionFactory, speechApi)

    /**
     * A plain object; the recording session inside speechRecordingProvider receives it together
     * with mediaRecorderFile.
     */
    val mediaRecorderFactory: MediaRecorderFactory = MediaRecorderFactory(appModule, AudioRecorderFactory(applicationProvider, transcriptionFilePath))

    /**
     * The recorder and the recording file are both derived from transcriptionFilePath, so they
     * follow the same path setting.
     */
    val mediaRecorderFile: fc.d_2<File> = fc.a_2.a(MediaRecorderFileFactory(appModule, transcriptionFilePath))

    /**
     * Its RecordingSessionFactory takes settingsStore and dateTimeProvider, the same two fields
     * playbackController gets, so recording and playback share settings and clock.
     */
    val speechRecordingProvider: SpeechRecordingProvider = SpeechRecordingProvider(speechRecognizerFactory, RecordingSessionFactory(mediaRecorderFactory, mediaRecorderFile, settingsStore, dateTimeProvider))

    /**
     * A third chain, for chatbot uploads, runs this builder from settings, then
     * chatbotUploadClient, then ChatUploadServiceFactory inside chatMessageStore, which also takes
     * httpClient.
     */
    val chatbotUploadProvider: fc.d_2<pe.z_2> = fc.a_2.a(GsonInterceptorHttpClientFactory(networkModule, settingsRepositoryFactory))

    /**
     * Like each of the five client factories here, it carries interceptor and loggingInterceptor.
     */
    val chatbotUploadClient: fc.d_2<pe.C_2> = fc.a_2.a(GsonTimeoutHttpClientFactory(networkModule, interceptor, loggingInterceptor, chatbotUploadProvider))

    /**
     * A plain object that combines the playback controller, the speech recording provider and the
     * upload client. It also receives the same vibrator and settingsStore fields used elsewhere.
     */
    val chatMessageStore: ChatMessageStore = ChatMessageStore(applicationProvider, ChatbotEngineFactory(playbackController, speechRecordingProvider, ChatUploadServiceFactory(chatbotUploadClient, httpClient)), settingsRepositoryFactory, ChatbotConfigProvider(appModule), settingsStore, vibrator, dateTimeProvider)


    /**
     * The chatbot API shares apiV2BaseUrl and chatbotRetrofit with the main client but goes
     * through its own logging client. Its calls therefore do not pass through chatbotApiClient.
     */
    val loggingHttpClientProvider: fc.d_2<pe.C_2> = fc.a_2.a(LoggingHttpClientFactory(networkModule, interceptor, loggingInterceptor, chatbotRetrofit))

    /**
     * The chatbot chain runs loggingHttpClientProvider, this Retrofit on apiV2BaseUrl, chatbotApi,
     * chatApiClient and then chatbotSessionFactory.
     */
    val retrofitClientProvider: fc.d_2<He.M_2> = fc.a_2.a(RetrofitClientFactory(networkModule, httpClient, apiV2BaseUrl, loggingHttpClientProvider))

    val chatbotApi: fc.d_2<ChatbotApi> = fc.a_2.a(ChatbotApiFactory(networkModule, retrofitClientProvider))

    /**
     * A plain object over chatbotApi, read by chatbotSessionFactory below.
     */
    val chatApiClient: ChatApiClient = ChatApiClient(chatbotApi)

    /**
     * Built on the main client and used both by chatbotSessionFactory and by lessonStoreFactory
     * further down.
     */
    val chatApiRetrofit: fc.d_2<ChatSupportApi> = fc.a_2.a(ChatSupportApiFactory(networkModule, retrofit))

    /**
     * Joins the chatbot chain's client to a ChatApiSupport built here around chatApiRetrofit, plus
     * the user repository and resources.
     */
    val chatbotSessionFactory: fc.d_2<ChatbotSession.Factory> = fc.a_2.a(ChatbotSessionFactoryImpl(userRepository, resourceProvider, chatApiClient, ChatApiSupport(chatApiRetrofit)))

    /**
     * The text-to-speech chain runs this builder from settings, textToSpeechClient,
     * textToSpeechRetrofit, textToSpeechApi and textToSpeechFactory.
     */
    val textToSpeechClientBuilder: fc.d_2<pe.z_2> = fc.a_2.a(TextToSpeechClientBuilderFactory(networkModule, settingsRepositoryFactory))

    /**
     * Like the classroom client, and unlike the speech, upload and chatbot clients, this one also
     * takes httpClient directly.
     */
    val textToSpeechClient: fc.d_2<pe.C_2> = fc.a_2.a(TextToSpeechClientFactory(networkModule, httpClient, interceptor, loggingInterceptor, textToSpeechClientBuilder))

    /**
     * Unlike the main, classroom and speech chains, no base URL field from this class is passed to
     * the text-to-speech client.
     */
    val textToSpeechRetrofit: fc.d_2<He.M_2> = fc.a_2.a(TextToSpeechRetrofitFactory(networkModule, httpClient, textToSpeechClient))

    /**
     * TextToSpeechRetrofitFactory reads its base URL from a system property with a fixed default,
     * so that property, not a field here, decides where these calls go.
     */
    val textToSpeechApi: fc.d_2<TextToSpeechApi> = fc.a_2.a(TextToSpeechApiFactory(networkModule, textToSpeechRetrofit))

    val textToSpeechFactory: TextToSpeechFactory = TextToSpeechFactory(textToSpeechApi)

    val speechLocale: fc.d_2<String> = fc.a_2.a(SpeechLocaleProvider(appModule))

    val speechEngine: fc.d_2<SpeechEngine> = fc.a_2.a(SpeechEngineFactory.InstanceHolder.INSTANCE)

    /**
     * Built on the retrofit field, as chatApiRetrofit is, rather than on one of the separate
     * chains.
     */
    val lessonItemApi: fc.d_2<LessonItemApi> = fc.a_2.a(LessonItemApiFactory(networkModule, retrofit))

    val lessonItemRepository: LessonItemRepository = LessonItemRepository(lessonItemApi)

    /**
     * Both item factories take no inputs.
     */
    val expressionItemFactoryImpl: fc.d_2<ExpressionItemFactoryImpl> = fc.a_2.a(ExpressionItemFactoryImplProvider.InstanceHolder.INSTANCE)

    val expressionItemFragmentFactoryImpl: fc.d_2<ExpressionItemFragmentFactoryImpl> = fc.a_2.a(ExpressionItemFragmentFactoryImplProvider.InstanceHolder.INSTANCE)


    // Second scoped wrapper around the same audio player factory
    val audioPlayerHolder: fc.d_2<AudioPlayer> = fc.a_2.a(factory)

    /**
     * audioFocusProvider, resourceStringFactory and languageNameResourceFactory are plain objects
     * over appModule and resourceProvider. The last also takes localeStringFactory, which
     * authenticator reads too.
     */
    val audioFocusProvider: AudioFocusProvider = AudioFocusProvider(appModule, resourceProvider)

    val resourceStringFactory: ResourceStringFactory = ResourceStringFactory(appModule, resourceProvider)

    /**
     * Takes the plain sdkVersionProvider field that playbackController also uses.
     */
    val speechServicePackageProvider: SpeechServicePackageProvider = SpeechServicePackageProvider(appModule, sdkVersionProvider)

    val languageNameResourceFactory: LanguageNameResourceFactory = LanguageNameResourceFactory(appModule, resourceProvider, localeStringFactory)

    /**
     * Must stay below chatApiRetrofit, which it reads.
     */
    val lessonStoreFactory: fc.d_2<LessonStore> = fc.a_2.a(LessonStoreFactory(chatApiRetrofit))

    /**
     * Takes no inputs.
     */
    val lessonStoreProviderFactory: fc.d_2<LessonStoreProvider> = fc.a_2.a(LessonStoreProviderFactory.InstanceHolder.INSTANCE)

    /**
     * Takes the same coroutineScope and crashReporter fields that attributionTracker receives,
     * plus settings and userApi.
     */
    val animationDelegateFactory: fc.d_2<AnimationDelegate> = fc.a_2.a(AnimationDelegateFactory(settingsRepositoryFactory, userApi, coroutineScope, crashReporter))

    /**
     * Names only the StreakWidget2x1 class, built from the application context.
     */
    fun getStreakWidgetName(): ComponentName {
        // Reads the application from its provider on each call. ComponentName takes the package
        // name from this context and the class name from StreakWidget2x1.
        val context: Context = applicationProvider.get()
        return ComponentName(context, StreakWidget2x1::class.java)
    }

    /**
     * Each call builds a new settings repository, new streak prefs and a new widget updater from
     * the shared data store, id generator, application and widget manager. The user repository,
     * rollover parser and state provider come from the shared fields.
     */
    fun createStreakDataProvider(): StreakWidgetInitializer {
        // The data store and id generator are read with get on every call, so each new settings
        // repository is built from what they yield at that moment.
        return StreakWidgetInitializer(
            AppSettingsRepositoryImpl(appSettingsDataStore.get(), chatbotIdGenerator.get()),
            userRepository.get(),
            streakRolloverParser.get(),
            streakStateProvider.get(),
            StreakPrefsImpl(applicationProvider.get()),
            WidgetUpdater(applicationProvider.get(), appWidgetManager.get())
        )
    }

    // Statements of injectMembers
    private fun injectMembers(instance: BelririaApplication) {
        // Each worker factory is read into a local once, so the registrations and the map below
        // receive exactly the objects this component holds.
        val verifyPendingPurchaseWorkerFactory = this.verifyPendingPurchaseWorkerFactory
        val deviceRegisterWorkerFactory = this.deviceRegisterWorkerFactory
        val streakWidgetWorkerFactory = this.streakWidgetWorkerFactory
        val streakCountDownWorkerFactory = this.streakCountDownWorkerFactory
        val streakCountDownClearWorkerFactory = this.streakCountDownClearWorkerFactory
        // The same five worker factory instances are registered one by one here and again in the
        // map below. Both lists must name the same worker classes with the same factories, or the
        // two registrations disagree.
        G5.f_2.g(VerifyPendingPurchaseWorker::class.java, verifyPendingPurchaseWorkerFactory)
        G5.f_2.g(DeviceRegisterWorker::class.java, deviceRegisterWorkerFactory)
        G5.f_2.g(StreakWidgetWorker::class.java, streakWidgetWorkerFactory)
        G5.f_2.g(StreakCountDownWorker::class.java, streakCountDownWorkerFactory)
        G5.f_2.g(StreakCountDownClearWorker::class.java, streakCountDownClearWorkerFactory)
        // Worker classes and their factories, alternating keys and values
        val factoryMap = q5.W_2.i(
            5,
            arrayOf<Any>(
                VerifyPendingPurchaseWorker::class.java, verifyPendingPurchaseWorkerFactory,
                DeviceRegisterWorker::class.java, deviceRegisterWorkerFactory,
                StreakWidgetWorker::class.java, streakWidgetWorkerFactory,
                StreakCountDownWorker::class.java, streakCountDownWorkerFactory,
                StreakCountDownClearWorker::class.java, streakCountDownClearWorkerFactory
            ),
            null
        )
        // The 5 passed to the map call above is the number of class and factory pairs in the
        // array, which holds ten elements in all. Adding a worker means adding a pair to the
        // array, a registration line above and a field for its factory, and raising the count.
        instance.workerFactory = InjectingWorkerFactory(factoryMap)
    }

    // Entries of fragmentInjector
    fun fragmentInjector(): DispatchingAndroidInjector<Any> {
        // Each entry pairs a class with the provider field named after it, in the fields'
        // declaration order. That field's provider class and id decide which binding serves the
        // class. The first nine entries are the first-block fields.
        builder.b(ProfileFragment::class.java, profileFragmentProvider)
        builder.b(PracticeFragment::class.java, practiceFragmentProvider)
        builder.b(PracticeExpressionsFragment::class.java, practiceExpressionsFragmentProvider)
        builder.b(PracticeLessonsFragment::class.java, practiceLessonsFragmentProvider)
        builder.b(WelcomeFragment::class.java, welcomeFragmentProvider)
        builder.b(ThirdPartyLoginFragment::class.java, thirdPartyLoginFragmentProvider)
        builder.b(TermsAndConditionsFragment::class.java, termsAndConditionsFragmentProvider)
        builder.b(OnboardingItemFragment::class.java, onboardingItemFragmentProvider)
        builder.b(StoryIntroFragment::class.java, storyIntroFragmentProvider)
        // From LearnFragment to ZalroVoFragment, the twelve entries all use id 0, each in a
        // different provider class.
        builder.b(LearnFragment::class.java, learnFragmentProvider)
        builder.b(DebugLessonsFragment::class.java, debugLessonsFragmentProvider)
        builder.b(JalreVikFragment::class.java, jalreVikFragmentProvider)
        builder.b(DalsaLixFragment::class.java, dalsaLixFragmentProvider)
        builder.b(DragAndDropFragment::class.java, dragAndDropFragmentProvider)
        builder.b(YouTubeChooserFragment::class.java, youTubeChooserFragmentProvider)
        builder.b(SingleChoiceFragment::class.java, singleChoiceFragmentProvider)
        builder.b(OddOneOutFragment::class.java, oddOneOutFragmentProvider)
        builder.b(SoldeLioFragment::class.java, soldeLioFragmentProvider)
        builder.b(RenleNexFragment::class.java, renleNexFragmentProvider)
        builder.b(CalroRelFragment::class.java, calroRelFragmentProvider)
        builder.b(ZalroVoFragment::class.java, zalroVoFragmentProvider)
        // MemoryExerciseFragment through ConversationGuideFragment are the twelve id-1 entries,
        // one per provider class.
        builder.b(MemoryExerciseFragment::class.java, memoryExerciseFragmentProvider)
        builder.b(TrueOrFalsePictureFragment::class.java, trueOrFalsePictureFragmentProvider)
        builder.b(PronunciationFragment::class.java, pronunciationFragmentProvider)
        builder.b(WhatIsOnThePictureFragment::class.java, whatIsOnThePictureFragmentProvider)
        builder.b(ImageDescriptorFragment::class.java, imageDescriptorFragmentProvider)
        builder.b(BlanksFragment::class.java, blanksFragmentProvider)
        builder.b(ChatbotFragment::class.java, chatbotFragmentProvider)
        builder.b(LessonItemContainerFragment::class.java, lessonItemContainerFragmentProvider)
        builder.b(MicrophonePermissionFragment::class.java, microphonePermissionFragmentProvider)
        builder.b(LessonIntroDialogFragment::class.java, lessonIntroDialogFragmentProvider)
        builder.b(ConversationSpeedFragment::class.java, conversationSpeedFragmentProvider)
        builder.b(ConversationGuideFragment::class.java, conversationGuideFragmentProvider)
        // LessonResultSummaryFragment through AssignmentsFragment are the twelve id-2 entries.
        builder.b(LessonResultSummaryFragment::class.java, lessonResultSummaryFragmentProvider)
        builder.b(UserProgressSummaryFragment::class.java, userProgressSummaryFragmentProvider)
        builder.b(ClassroomMenuFragment::class.java, classroomMenuFragmentProvider)
        builder.b(ClassroomMenuLeaveFragment::class.java, classroomMenuLeaveFragmentProvider)
        builder.b(FlashCardsPagerFragment::class.java, flashCardsPagerFragmentProvider)
        builder.b(FlashCardFragment::class.java, flashCardFragmentProvider)
        builder.b(ExpressionItemFragment::class.java, expressionItemFragmentProvider)
        builder.b(FlashCardBottomSheetFragment::class.java, flashCardBottomSheetFragmentProvider)
        builder.b(RendaToFragment::class.java, rendaToFragmentProvider)
        builder.b(LessonContentFragment::class.java, lessonContentFragmentProvider)
        builder.b(LanguageChooserFragment::class.java, languageChooserFragmentProvider)
        builder.b(AssignmentsFragment::class.java, assignmentsFragmentProvider)
        // From ClassroomJoinFragment to InfoFragment, every entry uses id 3.
        builder.b(ClassroomJoinFragment::class.java, classroomJoinFragmentProvider)
        builder.b(ClassroomClassListFragment::class.java, classroomClassListFragmentProvider)
        builder.b(OnboardingItemContainerFragment::class.java, onboardingItemContainerFragmentProvider)
        builder.b(SettingsFragment::class.java, settingsFragmentProvider)
        builder.b(ExpressionListFragment::class.java, expressionListFragmentProvider)
        builder.b(ShopFragment::class.java, shopFragmentProvider)
        builder.b(OtherPackagesFragment::class.java, otherPackagesFragmentProvider)
        builder.b(InfoFragment::class.java, infoFragmentProvider)
        // From ProDetailsFragment to TrialExplainerFragment, every entry uses id 4.
        builder.b(ProDetailsFragment::class.java, proDetailsFragmentProvider)
        builder.b(EvraRixFragment::class.java, evraRixFragmentProvider)
        builder.b(ProWelcomeFragment::class.java, proWelcomeFragmentProvider)
        builder.b(UiModeSwitcherFragment::class.java, uiModeSwitcherFragmentProvider)
        builder.b(SalesFragment::class.java, salesFragmentProvider)
        builder.b(PaywallFragment::class.java, paywallFragmentProvider)
        builder.b(DktOffboardingFragment::class.java, dktOffboardingFragmentProvider)
        builder.b(TrialExplainerFragment::class.java, trialExplainerFragmentProvider)
        // From ConsentModeSettingsFragment to StreakInfoFragment, every entry uses id 5.
        builder.b(ConsentModeSettingsFragment::class.java, consentModeSettingsFragmentProvider)
        builder.b(OnboardingSalesFragment::class.java, onboardingSalesFragmentProvider)
        builder.b(LanguageCorrectionFragment::class.java, languageCorrectionFragmentProvider)
        builder.b(SearchLessonsFragment::class.java, searchLessonsFragmentProvider)
        builder.b(DrariRiaFragment::class.java, drariRiaFragmentProvider)
        builder.b(OrganizationLoginFragment::class.java, organizationLoginFragmentProvider)
        builder.b(LessonResultStreakFragment::class.java, lessonResultStreakFragmentProvider)
        builder.b(StreakCalendarFragment::class.java, streakCalendarFragmentProvider)
        builder.b(ShareStreakFragment::class.java, shareStreakFragmentProvider)
        builder.b(StreakIntroFragment::class.java, streakIntroFragmentProvider)
        builder.b(StreakInfoFragment::class.java, streakInfoFragmentProvider)
        // From StreakWidgetIntroFragment to ExpressionListActivity, every entry uses id 6,
        // activities included.
        builder.b(StreakWidgetIntroFragment::class.java, streakWidgetIntroFragmentProvider)
        builder.b(BravoFenDialogFragment::class.java, bravoFenDialogFragmentProvider)
        builder.b(TimerGiftFragment::class.java, timerGiftFragmentProvider)
        // From here the same builder takes activity classes, then a service and two widgets,
        // paired with their provider fields the same way.
        builder.b(OnboardingActivity::class.java, onboardingActivityProvider)
        builder.b(WebViewActivity::class.java, webViewActivityProvider)
        builder.b(DebugActivity::class.java, debugActivityProvider)
        builder.b(LessonActivity::class.java, lessonActivityProvider)
        builder.b(ClassroomActivity::class.java, classroomActivityProvider)
        builder.b(SettingsActivity::class.java, settingsActivityProvider)
        builder.b(ExpressionListActivity::class.java, expressionListActivityProvider)
        // From VeltaRexActivity to StreakWidget4x2, every entry uses id 7.
        builder.b(VeltaRexActivity::class.java, veltaRexActivityProvider)
        builder.b(FullScreenBlockerActivity::class.java, fullScreenBlockerActivityProvider)
        builder.b(SearchLessonsActivity::class.java, searchLessonsActivityProvider)
        builder.b(PushNotificationService::class.java, pushNotificationServiceProvider)
        builder.b(StreakWidget2x1::class.java, streakWidget2x1Provider)
        builder.b(StreakWidget4x2::class.java, streakWidget4x2Provider)
    }
}
