/*
 * Builds the debug home's view model and the debug lesson list's view model from parts of the real
 * DI component graph, then drives both on Robolectric's main looper. The application object gets
 * the Robolectric context by reflection before the component is created, and a Firebase app is set
 * up by hand before any view model is built. Each view model's navigation flow is collected into a
 * list, so that after the looper runs the test can assert the single direction or command that was
 * emitted. The lesson list's typeList is also kept collected while the test reads its value.
 */
package jalrevik

import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import app.billing.runMainUntil
import app.billing.unstartedCrashReporter
import com.belriria.student.architecture.BelririaApplication
import com.belriria.student.di.DaggerApplicationComponent
import com.belriria.student.feature.debug.lessons.DebugLessonsViewModelImpl
import com.belriria.student.feature.debug.lessons.LearnAction
import com.belriria.student.model.core.DebugLesson
import androidx.navigation.NavDirections
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * R5: the debug home's view model, built from the DI root's parts (Crashlytics can't start here), copies the version and leads to
 * the debug lesson list, whose view model starts the checked lesson.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugScreensViewModelTest {

    @Test
    fun theDebugHomeLeadsToTheLessonListWhichStartsTheCheckedLesson() {
        val context = RuntimeEnvironment.getApplication()
        val app = BelririaApplication()
        // attachBaseContext is protected on ContextWrapper, so it is called by reflection to give
        // the new application object the Robolectric context before the DI factory receives it.
        ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, app, "attachBaseContext", ClassParameter.from(Context::class.java, context))
        val root = DaggerApplicationComponent.factory().create(app)
        // Firebase's options come from google-services resources, which this tree lacks.
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Runs only when no default app exists, because initializing a second default
            // FirebaseApp in the same process throws; the options carry fixed test values.
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }

        // The home view model gets a crash reporter that is never started, plus the user
        // repository, locale controller, flavor and clipboard helper from the component graph.
        val home = JalreVikViewModel(unstartedCrashReporter(), root.userRepository.get(), root.appLocaleController.get(), root.flavor.get(), root.clipboardHelper.get())
        val directions = mutableListOf<NavDirections>()
        // idleMainLooper runs the launched collector up to its first suspension, so it is already
        // collecting before navigateToDebugLessons is called.
        CoroutineScope(Dispatchers.Main).launch { home.navigationDirection.collect { directions += it } }
        ShadowLooper.idleMainLooper()
        home.copyVersionInfo()
        // The copied text is read back from the system clipboard service, so the whole path
        // through the clipboard helper is checked.
        assertEquals("5.10.0 (1009737)", context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        home.navigateToDebugLessons()
        // single() below fails on zero or on several directions, so this wait must end with
        // exactly one.
        runMainUntil { directions.isNotEmpty() }
        assertEquals(2131361866, directions.single().actionId)

        val lessons = DebugLessonsViewModelImpl(unstartedCrashReporter(), root.userRepository.get(), root.flavor.get())
        val commands = mutableListOf<LearnAction>()
        CoroutineScope(Dispatchers.Main).launch { lessons.navigationCommand.collect { commands += it } }
        // The body is empty: the collector only keeps typeList active while the test reads
        // typeList.value.
        CoroutineScope(Dispatchers.Main).launch { lessons.typeList.collect {} }
        lessons.setMode(0)
        runMainUntil { lessons.typeList.value.isNotEmpty() }
        // The row is found by its lesson id rather than by position; the wait after the toggle
        // requires it to be the only selected row.
        val row = lessons.typeList.value.first { it.typedLessonId == DebugLesson.CHAT_BOT }
        lessons.toggleSelection(row)
        runMainUntil { lessons.typeList.value.single { it.isSelected }.typedLessonId == DebugLesson.CHAT_BOT }
        lessons.onStartButtonClicked()
        runMainUntil { commands.isNotEmpty() }
        // The list of every kind opens the checked id as an exercise lesson.
        assertEquals(LearnAction.Loading(DebugLesson.EXERCISE_LESSON), commands.single())
        assertEquals(16705L, lessons.selectedItem.value!!.id)
    }
}
