/*
 * Builds the app's real DI component for a test and leaves it with a signed-in user. The API base
 * URL is set as a system property before the component is created, the application object gets its
 * base context by reflection, WorkManager is initialized on one background executor, and Firebase
 * is set up if absent. Last, it logs in through the component's user API, passes the token to
 * setAdvertisingId and writes the profile to the user DAO with en as target language, all blocking
 * the calling thread.
 */
package lesson

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.di.subcomponents.AppComponent
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.model.core.LanguageRes
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import user.repository.UserMapper

/**
 * The app's DI root pointed at the API stand-in, with a user signed in who learns English (as
 * onboarding leaves it), WorkManager and Firebase set up as the app's start would.
 */
fun signedInRoot(api: ApiStandIn): AppComponent {
    // Set first, before the component exists, and left set when the function returns.
    System.setProperty("belriria.api.url", api.baseUrl())
    val context: Context = RuntimeEnvironment.getApplication()
    val app = BelririaApplication()
    ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, app, "attachBaseContext",
        ReflectionHelpers.ClassParameter.from(Context::class.java, context))
    val root = DaggerApplicationComponent.factory().create(app)
    val background = Executors.newSingleThreadExecutor()
    // One WorkManager per test's application.
    WorkManagerImpl.setDelegate(null)
    // The same single-thread executor runs both the work and WorkManager's internal tasks.
    WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
    if (FirebaseApp.getApps(context).isEmpty()) {
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
    }
    // runBlocking keeps the function from returning before the settings, login and stored user are
    // in place.
    runBlocking {
        val settings = root.settingsRepositoryFactory.get()
        settings.setSystemLanguage(LanguageRes.EN)
        settings.setAdvertisingId(root.userApi.get().login(LoginRequest("ada@example.com", null, "Pixel"), true).token)
        // copy changes only targetLanguageCode, to en, and keeps the rest of the mapped profile.
        root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(targetLanguageCode = "en"))
    }
    return root
}
