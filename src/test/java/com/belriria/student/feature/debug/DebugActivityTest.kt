package com.belriria.student.feature.debug

import android.content.ClipboardManager
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ResultsLayoutBinding
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import androidx.work.impl.WorkManagerImpl
import apistandin.ApiStandIn
import com.belriria.student.R
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import app.databinding.ItemListBinding
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.billing.runMainUntil
import com.belriria.student.model.core.LessonType
import com.google.firebase.provider.FirebaseInitProvider
import com.belriria.student.feature.dashboard.learning.exercise.findText
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * R5: the debug screen as the app starts it (the manifest's application, then DebugActivity):
 * its graph opens the debug home, which shows the version and copies it when tapped, and opens a
 * test lesson by its id in the lesson screen.
 */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    private val api = ApiStandIn.start().also { System.setProperty("belriria.api.url", it.baseUrl()) }

    companion object {
        /**
         * WorkManager is one per process and the application's onCreate initializes it: an
         * instance left by an earlier test class goes before this class's application is made.
         */
        @JvmStatic
        @BeforeClass
        fun forgetWorkManager() {
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        }
    }

    @After
    fun stop() {
        forgetWorkManager()
        api.close()
        System.clearProperty("belriria.api.url")
    }

    @Test
    fun theDebugHomeShowsTheVersionAndCopiesIt() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_debug_1) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as JalreVikFragment
        val version = home.requireView().findText("5.10.0 (1009737)")!!
        version.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("5.10.0 (1009737)", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(home.viewModel is jalrevik.JalreVikViewModel)

        // Each button says what it opens.
        val buttons = DataBindingUtil.getBinding<ResultsLayoutBinding>(home.requireView())!!
        assertEquals(listOf("Shop", "Debug lessons", "Invalid lesson", "Lesson with an old date", "Pro welcome", "Timer gift", "Show recent errors"),
            listOf(buttons.shopButton, buttons.debugLessonsButton, buttons.invalidLessonButton, buttons.oldDateLessonButton,
                buttons.proWelcomeButton, buttons.timerGiftButton, buttons.showRecentErrorsButton).map { it.text.toString() })

        // The test lesson with an old date opens in the lesson screen, by its id.
        buttons.oldDateLessonButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, started.component!!.className)
        assertEquals(16693L, LessonActivityArgs.fromBundle(started.extras!!).lessonArguments.lessonId)
    }

    @Test
    fun aCheckedDebugLessonOpensInTheLessonScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.belriria.student.firebaseinitprovider")
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_debug_1) as NavHostFragment

        // The list of every debug lesson (mode 0), sorted by id: the first is the exercise lesson.
        host.navController.navigate(R.id.debugLessonsFragment, bundleOf("content_type" to 0))
        shadowOf(Looper.getMainLooper()).idle()
        val lessons = host.childFragmentManager.primaryNavigationFragment as DebugLessonsFragment
        val binding = DataBindingUtil.getBinding<ItemListBinding>(lessons.requireView())!!
        val list: RecyclerView = binding.recyclerView
        // The adapter takes the rows after a diff on a background thread: until it posts them back, the list is empty.
        runMainUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(!binding.actionButton.isEnabled)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, started.component!!.className)
        val arguments = LessonActivityArgs.fromBundle(started.extras!!).lessonArguments
        assertEquals(1L, arguments.lessonId)
        assertEquals(LessonType.AUDIO_VIDEO_LESSON, arguments.lessonType)
    }
}
