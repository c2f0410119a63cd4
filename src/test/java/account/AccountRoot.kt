package account

import analytics2.AnalyticsEvent
import analytics2.PendingEventParams
import analytics2.SettingsStore
import android.content.Context
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.di.subcomponents.AppComponent
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.model.core.LanguageRes
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import injection.InjectingApplication
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import push.PushTokenProvider
import user.repository.UserRepositoryImpl

/**
 * The app's DI root over the API stand-in, built from the application as BelririaApplication
 * builds it, with one user signed in and stored as the app stores it. Close when done.
 */
internal class AccountRoot : AutoCloseable {
    val standIn: ApiStandIn = ApiStandIn.start()
    val root: AppComponent

    /** The application the root is built from (attached to the test's context, not started). */
    val application = BelririaApplication()

    /** What the screens logged to analytics. */
    val events = mutableListOf<AnalyticsEvent>()
    val analytics = object : SettingsStore {
        override fun reset(vararg keys: PendingEventParams<*>) = Unit
        override fun put(params: AnalyticsEvent) { events += params }
        override fun putAll(list: Array<AnalyticsEvent>, append: Boolean) { events += list }
        override fun <P : AnalyticsEvent> modify(key: PendingEventParams<P>, transform: (p: P) -> P) = Unit
        override fun <P : AnalyticsEvent> read(key: PendingEventParams<P>): P? = null
        override fun <P : AnalyticsEvent> erase(key: PendingEventParams<P>) = Unit
    }

    /**
     * The root's user repository with analytics and a push token of its own (Firebase can't start
     * on this host).
     */
    val users: UserRepositoryImpl by lazy {
        UserRepositoryImpl(
            root.userDao.get(), root.userApi.get(), root.userSettingsRepository.get(), root.settingsRepositoryFactory.get(),
            object : PushTokenProvider {
                override suspend fun getFcmToken(): String? = "push-token"
                override suspend fun deleteFcmToken() = Unit
            },
            root.appLocaleController.get(), root.productRepository.get(), analytics, root.streakPrefsProvider.get()
        )
    }

    init {
        System.setProperty("belriria.api.url", standIn.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        // Firebase's options come from the google-services resources, which this tree lacks.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, application, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
        root = DaggerApplicationComponent.factory().create(application)
        (RuntimeEnvironment.getApplication() as? InjectingApplication)?.androidInjector = root.fragmentInjector()
        runBlocking {
            // The app stores the system language before its first call (the Accept-Languages header).
            root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN)
            val auth = root.userApi.get().login(LoginRequest(email = "ada@example.com", deviceName = "Pixel"), true)
            users.cacheUser(auth)
            root.settingsRepositoryFactory.get().setAdvertisingId(auth.token)
        }
    }

    override fun close() {
        root.appDatabase.get().close()
        standIn.close()
        System.clearProperty("belriria.api.url")
    }
}
