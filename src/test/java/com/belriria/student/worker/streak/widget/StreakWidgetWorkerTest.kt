package com.belriria.student.worker.streak.widget

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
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
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import user.repository.UserRepository
import work.factory.TimedWorkControl

/** K7: the widget worker works out the streak state, saves and pushes it, and books its next run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StreakWidgetWorkerTest {

    @Test
    fun twoMissedRolloversPutTheWidgetInDangerAndTheWorkerRunsAgainAfterTheNextRollover() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
        val user = User(
            isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
            isOrganizationMember = false, fullName = "Tom", isPro = false, isNeedToShowChangeNameScreen = false,
            currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
            subscriptionState = SubscriptionState(Payment(isPro = false), Promotion(isAvailable = false)),
            targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN), roundOfStreak = "04:00 UTC"
        )
        val users = object : UserRepository by unused<UserRepository>() {
            override suspend fun getCachedUser(): User = user
        }
        val calculator = RolloverCalculator(SystemClock())
        val parser = StreakRolloverParser()
        val rollover = parser.parse("04:00 UTC")
        val today = calculator.streakDay(Instant.now().atZone(ZoneOffset.UTC), rollover)
        // The last lesson was two streak days ago, on a seven-day streak.
        appSettings.setStreakInfo(today - 2, 7)

        val pushed = mutableListOf<StreakState>()
        val scheduled = mutableListOf<Pair<Long, ExistingWorkPolicy>>()
        val workControl = object : TimedWorkControl {
            override fun schedule(delayMillis: Long, work: OneTimeWorkRequest) = error("not this form")
            override fun schedule(delayMillis: Long, policy: ExistingWorkPolicy) { scheduled += delayMillis to policy }
            override fun track(work: OneTimeWorkRequest) = error("not called")
            override fun cancel() = error("not called")
        }
        val initializer = StreakWidgetInitializer(
            appSettings, users, parser, StreakStateProvider(calculator, StreakRules()), StreakPrefsImpl(context),
            object : StreakWidgetRefresher {
                override fun refresh(state: StreakState) { pushed += state }
            }
        )
        val worker = StreakWidgetWorker.StreakWidgetWorkerFactory(workControl, initializer).createWorker(context, parameters())

        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())

        assertEquals(StreakType.DANGER_STREAK, pushed.single().type)
        assertEquals(7, pushed.single().displayCount)
        assertEquals(WidgetState(StreakType.DANGER_STREAK.ordinal, 7), StreakPrefsImpl(context).getWidgetState())
        val (delay, policy) = scheduled.single()
        val expected = calculator.nextRolloverTime(rollover).plusSeconds(5).toInstant().toEpochMilli() - System.currentTimeMillis()
        assertTrue("delay $delay", delay in 1..24 * 3600_000L + 5_000 && Math.abs(delay - expected) < 60_000)
        assertEquals(ExistingWorkPolicy.REPLACE, policy)
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T

    private fun parameters(): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            unused<ProgressUpdater>(), unused<ForegroundUpdater>()
        )
    }
}
