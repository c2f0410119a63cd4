/*
 * Exercises SingularControllerImpl and reads SingularSdk's static state: custom user id,
 * initialisation flag, tracked events and a trackingStopped field. Two tests build the controller
 * by hand with controllerOver. It wraps an in-memory Room database with one user, an app settings
 * repository, a UserApi whose every call throws IOException, and the given consent repository. The
 * third test builds the controller through DaggerApplicationComponent. The controller runs on a
 * shared Default-dispatcher scope, so the tests poll instead of awaiting. stop cancels that scope
 * and closes any database.
 */
package analytics2

import androidx.room.Room
import api.UserApi
import app.chatbot.id.ChatbotIdGeneratorFactory
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.di.SdidClientFactory
import app.chatbot3.SettingsResponse
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import org.robolectric.util.ReflectionHelpers
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.shadows.ShadowLooper
import app.settings.SettingsRepositoryFactory
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.persistence.BelririaDatabase
import converters.UserConverters
import dagger.internal.InstanceFactory
import entities.User2
import flavor.Flavor
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import singular.SingularSdk
import time.DateTimeProvider
import usersettings.ConsentType
import usersettings.UserSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingularControllerImplTest {

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the others on this scope; stop
     * cancels it all after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Set by controllerOver so stop can close it; it stays null in the Dagger-built test.
     */
    private var db: BelririaDatabase? = null

    @After
    fun stop() {
        scope.cancel()
        db?.close()
    }

    @Test
    fun startsSingularWithTheStoredUsersId() = runBlocking {
        // Marketing consent given; the server's settings are not needed here.
        val consent = object : UserSettingsRepository {
            override fun observeSettings(): Flow<app.chatbot3.SettingsResponse?> = flowOf(null)
            override fun observeConsent(type: ConsentType, defaultValue: Boolean): Flow<Boolean> =
                flowOf(type == ConsentType.MARKETING_CONSENT_ACCEPTED || defaultValue)
            override fun update(data: Map<ConsentType, Boolean>): Flow<Unit> = flowOf(Unit)
            override suspend fun refresh() {}
            override suspend fun saveSettings(settings: app.chatbot3.SettingsResponse) {}
            override suspend fun clearSettings() {}
        }

        controllerOver(userId = 42, consent).start()

        // waitFor polls every 20 ms for up to 30 seconds. The asserts after it show which part
        // failed if the wait ran out.
        waitFor(30_000) { SingularSdk.customUserId() == "42" && SingularSdk.isInitialized() }
        assertEquals("42", SingularSdk.customUserId())
        assertTrue(SingularSdk.isInitialized())
    }

    @Test
    fun theRootWiresTheControllerOverTheStoredUserAndConsent() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val app = BelririaApplication()
        // attachBaseContext is protected, so reflection is used to give the bare
        // BelririaApplication Robolectric's context without running its onCreate.
        ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, app, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, context))
        val root = DaggerApplicationComponent.factory().create(app)
        // The app's start stores the system language before any call: the API's Accept-Languages
        // header when no stored user names a source language (the upload below may outlive the row).
        root.settingsRepositoryFactory.get().setSystemLanguage(LanguageRes.EN)
        // User 77 and the accepted marketing consent in the saved settings are what the controller
        // needs to start the SDK with the id "77".
        root.userDao.get().upsert(user(id = 77, registrationDate = "2026-09-01T08:00:00Z"))
        root.userSettingsRepository.get().saveSettings(SettingsResponse(mapOf(ConsentType.MARKETING_CONSENT_ACCEPTED.key to true)))

        root.singularController.get().start()

        val deadline = System.currentTimeMillis() + 30_000
        // The root's scope runs on the main looper, which this (main) thread has to turn.
        while ((SingularSdk.customUserId() != "77" || !SingularSdk.isInitialized()) && System.currentTimeMillis() < deadline) {
            // Each pass runs the main-looper tasks posted so far, then sleeps 20 ms before
            // checking again.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("77", SingularSdk.customUserId())
        assertTrue(SingularSdk.isInitialized())
        // The analytics store is built over the same controller. Firebase's options come from the
        // google-services resources, which this tree lacks: the test gives them.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        assertTrue(root.settingsStore.get() is AnalyticsImpl)
        // The user repository stands on it.
        assertEquals(77L, root.userRepository.get().observeUser().first()?.id)
    }

    @Test
    fun consentGrantedAgainResumesTracking() = runBlocking {
        // The current consent lives in a state flow; setting its value gives the controller's
        // collector a new emission.
        val granted = MutableStateFlow(true)
        // Only the marketing consent is read, from a flow the test turns off and on again.
        val consent = Proxy.newProxyInstance(UserSettingsRepository::class.java.classLoader,
            arrayOf(UserSettingsRepository::class.java)) { _, _, _ -> granted } as UserSettingsRepository
        val controller = controllerOver(userId = 43, consent)
        controller.start()

        // An event logged while consent holds has to reach the SDK's list of tracked events.
        controller.logEvent("beforeWithdrawal", emptyMap())
        assertTrue(waitFor { "beforeWithdrawal" in SingularSdk.trackedEvents() })
        granted.value = false
        // trackingStopped is read as a static field by reflection; it turns true once the
        // withdrawal is applied.
        assertTrue(waitFor { ReflectionHelpers.getStaticField<Boolean>(SingularSdk::class.java, "trackingStopped") })
        // The ad-id upload stops tracking too; this gives the eligibility collector time to see the withdrawal.
        Thread.sleep(300)
        granted.value = true
        // After consent is granted again, a newly logged event has to be tracked, which shows that
        // tracking resumed.
        controller.logEvent("afterRegrant", emptyMap())
        assertTrue(waitFor { "afterRegrant" in SingularSdk.trackedEvents() })
    }

    /**
     * The controller over an in-memory database holding one eligible user, the given consent and
     * no server: the advertising-id upload fails and is retried later, which these tests skip.
     */
    private suspend fun controllerOver(userId: Long, consent: UserSettingsRepository): SingularControllerImpl {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, BelririaDatabase::class.java)
            .addTypeConverter(UserConverters()).build().also { this.db = it }
        db.getUserDao().upsert(user(id = userId, registrationDate = "2026-08-01T10:00:00Z"))
        val appSettings = SettingsRepositoryFactory(
            AppSettingsDataStoreFactory(AppModule(), InstanceFactory.create(context)),
            ChatbotIdGeneratorFactory.InstanceHolder.INSTANCE
        ).get()
        // Every UserApi call throws IOException, so the advertising-id upload fails.
        val userApi = Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, _, _ ->
            throw java.io.IOException("offline")
        } as UserApi
        val ids = AdvertisingIdProviderImpl(context)
        val config = SdidClientFactory(AppModule(), InstanceFactory.create(ids), InstanceFactory.create(Flavor.PROD))
        // The Provider defers building the Singular config until the controller asks for it.
        return SingularControllerImpl(context, javax.inject.Provider<singular.SingularConfig?> { config.get() },
            ids, userApi, db.getUserDao(), consent, appSettings, DateTimeProvider(), scope)
    }

    /**
     * Polls every 20 ms until the condition holds or the deadline passes, then returns one last
     * evaluation. A condition that turns true right at the deadline still counts. It blocks the
     * calling thread and does not turn the main looper.
     */
    private fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return condition()
    }

    /**
     * Builds a registered User2 with both consents accepted; only the id and registration date
     * vary between callers.
     */
    private fun user(id: Long, registrationDate: String) = User2(
        id = id, clientId = 100, invitationCode = "INV", targetLanguageCode = "en", sourceLanguageCode = "hu",
        email = "a@b.c", registrationDate = registrationDate, appleId = null, googleId = null, facebookId = null, token = "tok",
        isRegistered = true, tocAccepted = true, ppAccepted = false, isMarketingConsentAccepted = true,
        isAnalyticalConsentAccepted = true, userLevel = null, isDktMember = false, isPublicAdministrationMember = false,
        onboardingLessonId = null, profileImageUri = "", isClassroomMember = false, isNeptunMember = false,
        isOrganizationMember = false, fullName = "Ann", isPro = false, isNeedToShowChangeName = false,
        level = UserLevel(ranking = 3, points = 40), currentLevel = 2,
        currentLevelNameDetails = LevelNameDetails(2, "A2", "Elementary"),
        subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = true)),
        promotionCode = null, abInfo = null, userVariables = null, roundOfStreak = null, targetLanguageCourseId = 5
    )
}
