package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu

import android.content.Intent
import app.lesson4.LessonActivityArgs
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingslist.FaqItem
import settingslist.FaqSection
import ui.recyclerview.AdapterConfig
import com.belriria.student.feature.analytics.leave_review.ReviewType
import app.leavereview.args.LeaveReviewFragmentArgs

/** L17: the lesson menu opened over a lesson lists the rows that apply to it, with their titles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class DrariRiaFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // The injector is reached through the LessonActivityTest class, so it is shared by every
        // test class using InjectingApp; it is reset to null so none of them inherits this test's
        // component.
        LessonActivityTest.injector = null
    }

    @Test
    fun theMenuOpensAndListsItsItems() {
        val activity = startLesson(api, 102)
        val menu = DrariRiaFragment()
        // show commits the dialog fragment's transaction rather than building its view at once, so
        // the view and list are only polled for afterwards.
        menu.show(activity.supportFragmentManager, "lesson_menu")

        // Polled across frames rather than read once, because rows appear only after the adapter
        // gets its items and a layout pass runs; a missing view or list counts as zero rows.
        runFramesUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) == 3 }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // For lesson 102 the adapter's list must be exactly SilentMode off, SlowAudio on in the
        // LESSON_MENU section, then Support, compared with the items' own equality.
        assertEquals(listOf(FaqItem.SilentMode(false), FaqItem.SlowAudio(true, FaqSection.LESSON_MENU), FaqItem.Support), (list.adapter as AdapterConfig<*, *>).currentList)
        // Each row has its title; the switch rows show their state.
        runFramesUntil { (0 until 3).all { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.isNotEmpty() } }
        // Each row's first child is its title TextView, and rows are read in the same order as the
        // currentList checked above.
        assertEquals(listOf("Silent mode", "Slow audio", "Contact support"), (0 until 3).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        // Only the first two rows are switch rows, so only indices 0 and 1 are cast to
        // CompoundButton; false and true mirror SilentMode(false) and SlowAudio(true).
        assertEquals(listOf(false, true), (0 until 2).map { ((list.getChildAt(it) as ViewGroup).getChildAt(1) as CompoundButton).isChecked })
    }

    @Test
    fun theVocabularyRowStartsTheChatbotsVocabularyLesson() {
        val activity = tapRowOfChatbotLesson(FaqItem.Vocabulary)

        // nextStartedActivity removes the intent it returns, so the first non-null one is saved
        // into started inside the condition; asking again would give null.
        runMainUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        // A user who isn't pro but still has free time today practises at once (the upsell is
        // for one whose free lessons are used up): the lesson the chatbot names (104.json).
        assertEquals(LessonActivity::class.java.name, started!!.component!!.className)
        // The extras are read back through LessonActivityArgs, so both the lesson id 103 and its
        // VOCABULARY_PRACTICE type are checked.
        assertEquals(LessonArguments(lessonId = 103, lessonType = LessonType.VOCABULARY_PRACTICE), LessonActivityArgs.fromBundle(started!!.extras!!).lessonArguments)
    }

    /**
     * Set only inside the polling condition of theVocabularyRowStartsTheChatbotsVocabularyLesson;
     * it starts as null for each test because each test has its own instance.
     */
    private var started: Intent? = null

    @Test
    fun aChatbotLessonsMenuOpensTheConversationGuide() {
        val activity = tapRowOfChatbotLesson(FaqItem.ChatbotSettings)

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        // The guide opens inside the lesson's own NavHostFragment under R.id.details, not as a new
        // activity; the test passes once it is the current destination.
        runMainUntil { navHost.navController.currentDestination?.id == R.id.conversationGuideFragment }
    }

    /** "Report a problem" opens the lesson's feedback sheet. */
    @Test
    fun theReportRowOpensTheLessonsFeedbackSheet() {
        val activity = tapRowOfChatbotLesson(FaqItem.Report)

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.leaveLessonFeedbackFragment }
        // The feedback screen's arguments must carry ReviewType.Lesson for 104, the lesson whose
        // menu was opened.
        assertEquals(ReviewType.Lesson(104), LeaveReviewFragmentArgs.fromBundle(navHost.navController.currentBackStackEntry!!.arguments!!).reviewType)
    }

    /** The menu of the chatbot lesson 104, opened over it, and the tap on its row for item. */
    private fun tapRowOfChatbotLesson(item: FaqItem): LessonActivity {
        // Lesson 104 is the chatbot lesson whose menu holds the rows that the callers tap.
        val activity = startLesson(api, 104)
        val menu = DrariRiaFragment()
        menu.show(activity.supportFragmentManager, "lesson_menu")

        // Waits for the item itself rather than a row count; a null view, list or adapter keeps
        // the wait going.
        runFramesUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? AdapterConfig<*, *>)?.currentList?.contains(item) == true }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Only when every row is bound as a child does the adapter index from indexOf equal the
        // child index; with fewer children, getChildAt could return null or a different row.
        runFramesUntil { list.childCount == list.adapter!!.itemCount }
        // Clicks the row at item's position in currentList; for example, an item third in the list
        // is child 2.
        list.getChildAt((list.adapter as AdapterConfig<*, *>).currentList.indexOf(item)).performClick()
        return activity
    }
}
