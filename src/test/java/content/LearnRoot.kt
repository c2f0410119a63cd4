package content

import android.content.Context
import apistandin.ApiStandIn
import app.di.subcomponents.AppComponent
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.model.core.LanguageRes
import api.request.LoginRequest
import api.request.UpdateLanguagesRequest
import push.PushTokenProvider
import user.repository.UserMapper
import user.repository.UserRepository
import user.repository.UserRepositoryImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The app's DI root pointed at the stand-in, with a user signed in through the root's repository. */
fun ApiStandIn.signedInRoot(): AppComponent {
    System.setProperty("belriria.api.url", baseUrl())
    val app = BelririaApplication()
    ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, app, "attachBaseContext",
        ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
    val root = DaggerApplicationComponent.factory().create(app)
    // Firebase's options come from the google-services resources, which this tree lacks.
    if (FirebaseApp.getApps(app).isEmpty()) {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
    }
    runBlocking {
        // The app stores the system language before its first call (the Accept-Languages header).
        root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN)
        // Signed in as the app does after a login: the token kept as the advertising id, the
        // server's user stored as the active one (row 100).
        val auth = root.userApi.get().login(LoginRequest("learner@example.com", null, "Pixel"), true)
        root.settingsRepositoryFactory.get().setAdvertisingId(auth.token)
        // A user learning English from Hungarian (the course onboarding sets).
        root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0))
        root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(clientId = 100L))
    }
    return root
}

/**
 * The root's user repository, built again with push tokens that need no Firebase Messaging (not
 * registered under Robolectric); the refresh after a level or course change asks for one.
 */
fun AppComponent.userRepositoryWithoutFirebase(): UserRepository = UserRepositoryImpl(
    userDao.get(), userApi.get(), userSettingsRepository.get(), settingsRepositoryFactory.get(),
    object : PushTokenProvider {
        override suspend fun getFcmToken(): String? = "push-1"
        override suspend fun deleteFcmToken() {}
    },
    appLocaleController.get(), productRepository.get(), settingsStore.get(), streakPrefsProvider.get()
)
