/*
 * Runs StreakWidgetWorker once as DelegatingWorkerFactory builds it, from a map of worker class to
 * factory provider. It is backed by a real StreakWidgetInitializer over settings, rollover parsing
 * and calculation, streak rules and prefs. Around it sit a user repository that answers only
 * getCachedUser and a refresher that records each state pushed. With the last lesson two days back
 * on a seven-day streak and a 04:00 UTC rollover, the worker must succeed and push and save one
 * danger state with count 7. It must also enqueue its next run about five seconds after the next
 * rollover. StreakWorkScheduler.cancel must then cancel both that run and the daily work.
 */
package com.belriria.student.worker.streak.widget

import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.work.WorkManagerHolder
import di.WorkerFactoryMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import scheduler.StreakWorkScheduler
import work.factory.DelegatingWorkerFactory
import work.factory.WorkerFactory
import app.chatbot.ChatbotIdGenerator
import app.core.time.SystemClock
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.settings.AppSettingsRepositoryImpl
import app.streak.prefs.StreakPrefsImpl
import app.streak.refresh.StreakWidgetRefresher
import app.streak.rollover.RolloverCalculator
import app.streak.rollover.StreakRolloverParser
import app.streak.widget.StreakRules
import app.streak.widget.StreakState
import app.streak.widget.StreakStateProvider
import app.streak.widget.StreakType
import app.streak.widget.StreakWidgetInitializer
import app.streak.widget.WidgetState
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import user.repository.UserRepository

/** K7: the widget worker (built by the worker factory) works out the streak state, saves and pushes it, and books its next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StreakWidgetWorkerTest {

    @Test
    fun twoMissedRolloversPutTheWidgetInDangerAndTheWorkerBooksItsRunAfterTheNextRollover() = runBlocking {
        // Robolectric's plain Application, not the app's own, so nothing here is injected by the
        // app.
        val context = RuntimeEnvironment.getApplication() as Context
        val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
        val user = User(
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
            isOrganizationMember = false, fullName = "Tom", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), roundOfStreak = "04:00 UTC"
        )
        // Every member but getCachedUser goes to a proxy that throws with the method's name, so
        // the worker may use no other.
        val users = object : UserRepository by unused<UserRepository>() {
            override suspend fun getCachedUser(): User = user
        }
        // Real clock: the expected next run below is computed from the same calculator at assert
        // time, not from a fixed instant.
        val calculator = RolloverCalculator(SystemClock())
        val parser = StreakRolloverParser()
        // Parsed here only to compute the expected next run; the initializer parses the user's
        // value itself.
        val rollover = parser.parse("04:00 UTC")
        // The last lesson started two streak days ago, on a seven-day streak (stored as the lesson does: epoch ms).
        appSettings.setStreakInfo(Instant.now().minus(java.time.Duration.ofDays(2)).toEpochMilli(), 7)

        val pushed = mutableListOf<StreakState>()
        // lateinit because the factory provider below captures it; it is assigned before the
        // worker is created, when the provider is first invoked.
        lateinit var workManager: WorkManager
        val initializer = StreakWidgetInitializer(
            appSettings, users, parser, StreakStateProvider(calculator, StreakRules()), StreakPrefsImpl(context),
            object : StreakWidgetRefresher {
                override fun refresh(state: StreakState) { pushed += state }
            }
        )
        // Keyed by worker class, which DelegatingWorkerFactory matches against the class name it
        // is asked for.
        val factories: WorkerFactoryMap = mapOf(
            StreakWidgetWorker::class.java to Provider<WorkerFactory> {
                StreakWidgetWorker.StreakWidgetWorkerFactory(WorkManagerHolder(workManager), initializer)
            }
        )
        val background = Executors.newSingleThreadExecutor()
        resetWorkManager()
        // WorkManager gets a factory over the same map, so the run the worker books would be built
        // the same way.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background)
            .setWorkerFactory(DelegatingWorkerFactory(factories)).build())
        workManager = WorkManager.getInstance(context)

        // The worker as WorkManager builds it (the configuration's factory), run once.
        val worker = DelegatingWorkerFactory(factories).createWorker(context, StreakWidgetWorker::class.java.name, parameters())!!
        // startWork returns a future; get() blocks until the worker finishes on the parameters'
        // executor.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())

        // single() also asserts that the worker pushed exactly one state.
        assertEquals(StreakType.DANGER_STREAK, pushed.single().type)
        assertEquals(7, pushed.single().displayCount)
        // The saved state keeps the type's ordinal and the count, matching what was pushed.
        assertEquals(WidgetState(StreakType.DANGER_STREAK.ordinal, 7), StreakPrefsImpl(context).getWidgetState())
        // The next run is enqueued on WorkManager's background thread, so it is polled for.
        await { workManager.getWorkInfosForUniqueWork(WorkManagerHolder.UNIQUE_NAME).get().isNotEmpty() }
        val next = workManager.getWorkInfosForUniqueWork(WorkManagerHolder.UNIQUE_NAME).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        // Worked example: if the next rollover is 04:00:00 UTC, the run is expected at 04:00:05.
        // The minute of tolerance absorbs the time between the worker booking its delay and this
        // line.
        val expected = calculator.nextRolloverTime(rollover).plusSeconds(5).toInstant().toEpochMilli()
        assertTrue("next run ${next.nextScheduleTimeMillis} vs $expected", Math.abs(next.nextScheduleTimeMillis - expected) < 60_000)

        // As the widgets' onEnabled, then onDisabled: the daily and the rollover run both go.
        StreakWorkScheduler(workManager).schedule(Constraints.NONE, ExistingPeriodicWorkPolicy.KEEP)
        // Cancelled straight after scheduling, which stands for the widgets' onEnabled followed by
        // onDisabled.
        StreakWorkScheduler(workManager).cancel()
        // Waits on the daily work only; the rollover run is then checked as well, so one cancel
        // must stop both unique works.
        await { workManager.getWorkInfosForUniqueWork(StreakWorkScheduler.UNIQUE_NAME).get().single().state.isFinished }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(WorkManagerHolder.UNIQUE_NAME).get().single().state)
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(StreakWorkScheduler.UNIQUE_NAME).get().single().state)
    }

    // WorkManager is one per process and this JVM runs other tests that start their own.
    @After
    fun resetWorkManager() {
        // Also called before WorkManager.initialize in the test, because that call fails when an
        // instance is already set.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    // The work runs on WorkManager's threads and posts back to the main looper.
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs main-looper tasks due within the next second, so results WorkManager posts
            // there are delivered.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Any call on the returned proxy throws with the method's name, so an unexpected use fails
     * loudly.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T

    /**
     * Parameters for a single direct run: a random id, empty input, no tags, run attempt 0,
     * generation 0 and one new executor. The progress and foreground updaters throw if the worker
     * uses them.
     */
    private fun parameters(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), DelegatingWorkerFactory(emptyMap()),
            unused<ProgressUpdater>(), unused<ForegroundUpdater>()
        )
    }
}
