/*
 * Checks streak count-down scheduling built from parts of the DI root. StreakCountDownScheduler
 * books a unique count-down work 5 hours before the deadline and a clearing work at the deadline.
 * The workers built by the application's worker factory then post the notification and remove it.
 * The test attaches a BelririaApplication to the Robolectric context, builds the component and
 * starts WorkManager on one background executor after resetting its process-wide instances. A
 * reflective UserRepository answers only getCachedUser, with a user whose streak rolls over at
 * 04:00 UTC. The expected deadline is recomputed with the root's calculator and clock, and each
 * booking must fall within a minute of it.
 */
package app.streak

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.streak.rollover.RolloverCalculator
import app.work.scheduler.CountDownClearWorkSchedulerFactory
import app.work.scheduler.CountDownWorkSchedulerFactory
import com.belriria.student.R
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import com.belriria.student.worker.streak.count_down_push.StreakCountDownClearWorker
import com.belriria.student.worker.streak.count_down_push.StreakCountDownWorker
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import user.repository.UserRepository
import work.factory.DelegatingWorkerFactory

/**
 * K8: with the DI root's parts, the count-down is booked 5 h before the streak deadline and its
 * clearing at the deadline; the root's worker factory builds both workers, which post the
 * notification and clear it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakCountDownSchedulerTest {

    @Test
    fun theCountDownIsBookedBeforeTheDeadlineAndItsNotificationPostedThenCleared() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The application is created by hand, so attachBaseContext is called by reflection to give
        // it the Robolectric context before the component and injection use it.
        val app = BelririaApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, app, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context::class.java, context))
        val root = DaggerApplicationComponent.factory().create(app)
        // One thread serves as both executor and task executor. resetWorkManager runs first
        // because WorkManager.initialize fails when an instance already exists.
        val background = Executors.newSingleThreadExecutor()
        resetWorkManager()
        WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())

        val user = User(
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
            isOrganizationMember = false, fullName = "Tom", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), roundOfStreak = "04:00 UTC"
        )
        // Any call other than getCachedUser fails the check with the method's name, which holds
        // the scheduler to that one read.
        val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            check(method.name == "getCachedUser") { "${method.name} called" }
            user
        } as UserRepository
        // The root's scheduler parts, with a signed-in user whose streak rolls over at 04:00 UTC.
        val scheduler = StreakCountDownFactory(
            CountDownWorkSchedulerFactory(root.workManager), CountDownClearWorkSchedulerFactory(root.workManager),
            root.streakRolloverParser, Provider { users }, root.rolloverCalculator, root.clock, root.streakPrefsProvider
        ).get() as StreakCountDownScheduler
        // The test then polls until the clearing work appears before it reads both unique works.
        scheduler.schedule()

        val workManager = WorkManager.getInstance(context)
        await { workManager.getWorkInfosForUniqueWork("streak_count_down_clear").get().isNotEmpty() }
        // The expected deadline is the next 04:00 UTC rollover from the root's clock plus 48
        // hours. If that rollover is 04:00 on day X, the deadline is 04:00 on day X+2 and the
        // count-down is due at 23:00 on day X+1.
        val deadline = RolloverCalculator(root.clock.get()).rolloverTime(root.streakRolloverParser.get().parse("04:00 UTC")).plusHours(48).toInstant().toEpochMilli()
        val countDown = workManager.getWorkInfosForUniqueWork("streak_count_down").get().single()
        val clear = workManager.getWorkInfosForUniqueWork("streak_count_down_clear").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, countDown.state)
        // A tolerance of 60 s either way allows for the time that passes between scheduling and
        // this check.
        assertTrue(Math.abs(countDown.nextScheduleTimeMillis - (deadline - TimeUnit.HOURS.toMillis(5))) < 60_000)
        assertTrue(Math.abs(clear.nextScheduleTimeMillis - deadline) < 60_000)

        // The workers as the application's WorkManager builds them.
        component(root, app)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The target time, one hour ahead, is passed under the worker's TARGET_MILLIS key.
        val post = app.workerFactory.createWorker(context, StreakCountDownWorker::class.java.name,
            parameters(Data.Builder().putLong(StreakCountDownWorker.TARGET_MILLIS, System.currentTimeMillis() + 3_600_000).build()))!!
        assertEquals(ListenableWorker.Result.success(), post.startWork().get())
        val posted = notifications.allNotifications.single()
        // The title must be one of the counter_titles strings, without fixing which one.
        assertTrue(context.resources.getStringArray(R.array.counter_titles).contains(posted.extras.getCharSequence("android.title").toString()))

        val clearWorker = app.workerFactory.createWorker(context, StreakCountDownClearWorker::class.java.name, parameters(Data.EMPTY))!!
        assertEquals(ListenableWorker.Result.success(), clearWorker.startWork().get())
        // The clearing worker leaves no notification behind.
        assertEquals(0, notifications.allNotifications.size)
    }

    private fun component(root: app.di.subcomponents.AppComponent, app: BelririaApplication) {
        // Only one default FirebaseApp may exist per process, so it is initialised with minimal
        // options only when none exists yet.
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        root.inject(app)
    }

    // WorkManager is one per process and this JVM runs other tests that start their own.
    @After
    fun resetWorkManager() {
        // With both static instances cleared, the next initialize starts from scratch.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    private fun await(done: () -> Boolean) {
        // Fails with "timed out" after 30 s instead of returning, while running the main looper
        // between checks.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
    }

    private fun parameters(input: Data): WorkerParameters {
        // Each worker gets its own single-thread executor, used both for background work and as
        // the task executor.
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), DelegatingWorkerFactory(emptyMap()),
            unused<ProgressUpdater>(), unused<ForegroundUpdater>()
        )
    }

    /**
     * Any call on these proxies fails with the method's name, so a worker that touched progress or
     * foreground updates would fail the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T
}
