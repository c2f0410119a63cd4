package app.lesson4

import android.content.Context
import android.media.AudioManager
import androidx.work.Configuration
import androidx.work.WorkManager
import api.request.LoginRequest
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import app.streak.StreakCountDownScheduler
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotEffect
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.util.concurrent.Executors
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import user.repository.UserMapper

/** L1: a lesson tapped on the Learn tab is loaded by the lesson's view model, built from the DI root. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonSharedViewModelImplTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun aLessonIsLoadedAndAMutedDeviceIsWarnedOnce() {
        System.setProperty("belriria.api.url", api.baseUrl())
        val context: Context = RuntimeEnvironment.getApplication()
        val app = BelririaApplication()
        ReflectionHelpers.callInstanceMethod<Any>(android.content.ContextWrapper::class.java, app, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, context))
        val root = DaggerApplicationComponent.factory().create(app)
        val background = Executors.newSingleThreadExecutor()
        WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        runBlocking {
            val settings = root.settingsRepositoryFactory.get()
            settings.setSystemLanguage(LanguageRes.EN)
            settings.setAdvertisingId(root.userApi.get().login(LoginRequest("ada@example.com", null, "Pixel"), true).token)
            // The learned language was chosen at onboarding.
            root.userDao.get().upsert(UserMapper.toDtoFromResponse(root.userApi.get().getProfile().user!!).copy(targetLanguageCode = "en"))
        }
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        var countDownsScheduled = 0
        val countDown = object : StreakCountDownScheduler {
            override suspend fun schedule() {
                countDownsScheduled++
            }

            override fun cancel() = Unit
        }
        // The validation sounds and the streak count-down scheduler are not in the root yet.
        val viewModel = LessonViewModelFactory(
            Provider { unstartedCrashReporter() }, root.userRepository, root.lessonRepository, root.audioPlayer,
            root.userSettingsRepository, root.settingsRepositoryFactory, Provider { "correct" }, Provider { "incorrect" },
            root.expressionsViewModel, root.settingsStore, root.lowVolumeMonitor, root.clock,
            Provider { root.workManagerHolder.get() }, Provider { countDown }, Provider { root.vibrator.get() }
        ).get()
        val effects = mutableListOf<ChatbotEffect>()
        val screen = CoroutineScope(Dispatchers.Main)
        screen.launch { viewModel.actions.collect { effects += it } }

        viewModel.loadLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        runMainUntil { viewModel.lesson.value != null && effects.isNotEmpty() }

        val lesson = viewModel.lesson.value as ExerciseLesson
        assertEquals("Greetings", lesson.title)
        assertTrue(api.calls().any { it.contains("2/contents/lesson/101") })
        assertEquals(ChatbotEffect.MissingGoogleAppEvent(isNotInstalled = true), effects[0])
        assertEquals(1, countDownsScheduled)
        assertEquals(false, viewModel.isLessonLoading.value)
        // The exercise shown in the item container is placed on the lesson's progress bar.
        viewModel.setAssignmentId(7001)
        runMainUntil { viewModel.currentExercise.value != null }
        assertEquals(lesson.lessonFlowProgressItemList.size, viewModel.currentExercise.value!!.size)

        // The screen opened again: the device is still muted, but the warning is not repeated.
        viewModel.loadLesson(LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        runMainUntil { api.calls().count { it.contains("2/contents/lesson/101") } == 2 }
        assertEquals(1, effects.count { it is ChatbotEffect.MissingGoogleAppEvent })
        screen.cancel()
    }
}
