package app.onboarding

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.content.Context
import apistandin.ApiStandIn
import app.di.subcomponents.AppComponent
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.model.core.LanguageRes
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import push.PushTokenProvider
import user.repository.UserRepository
import user.repository.UserRepositoryImpl
import vibration.VibrationEvent
import vibration.Vibrator2

/**
 * The app's DI root over the API stand-in, built from the application as BelririaApplication
 * builds it (its onCreate does not run to the end yet). Close when done.
 */
class OnboardingRoot : AutoCloseable {
    val standIn: ApiStandIn = ApiStandIn.start()
    val root: AppComponent

    /**
     * The root's user repository, but with a push token of its own: Firebase Messaging cannot start
     * on this host (no google-services options, no component registrars in the manifest).
     */
    val users: UserRepository by lazy {
        UserRepositoryImpl(
            root.userDao.get(), root.userApi.get(), root.userSettingsRepository.get(), root.settingsRepositoryFactory.get(),
            object : PushTokenProvider {
                var token: String? = "push-token"
                override suspend fun getFcmToken(): String? = token
                override suspend fun deleteFcmToken() { token = null }
            },
            root.appLocaleController.get(), root.productRepository.get(), analytics, root.streakPrefsProvider.get()
        )
    }

    /** What the screens asked the vibrator for. */
    val vibrations = mutableListOf<VibrationEvent>()
    val vibrator = object : Vibrator2 {
        override fun vibrate(event: VibrationEvent) { vibrations += event }
    }

    /** What the screens logged to analytics. */
    val events = mutableListOf<AnalyticsEvent>()
    val analytics = object : SettingsStore {
        override fun reset(vararg keys: PendingEventParams<*>) = Unit
        override fun put(params: AnalyticsEvent) { events += params }
        override fun putAll(list: Array<AnalyticsEvent>, append: Boolean) { events += list }
        override fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P) = Unit
        override fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P = throw NoSuchElementException()
        override fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>) = Unit
    }

    init {
        System.setProperty("belriria.api.url", standIn.baseUrl())
        val app = BelririaApplication()
        ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, app, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
        root = DaggerApplicationComponent.factory().create(app)
        // The analytics behind the screens' error handler need Firebase; its options come from
        // google-services resources this tree lacks.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        // The app stores the system language before its first call (the Accept-Languages header).
        runBlocking { root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN) }
    }

    override fun close() {
        root.appDatabase.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }
}
