package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu

import androidx.navigation.fragment.NavHostFragment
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

/** L17: the lesson menu opened over a lesson lists the rows that apply to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class DrariRiaFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theMenuOpensAndListsItsItems() {
        val activity = startLesson(api, 102)
        val menu = DrariRiaFragment()
        menu.show(activity.supportFragmentManager, "lesson_menu")

        runFramesUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) == 3 }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf(FaqItem.SilentMode(false), FaqItem.SlowAudio(true, FaqSection.LESSON_MENU), FaqItem.Support), (list.adapter as AdapterConfig<*, *>).currentList)
    }

    @Test
    fun aChatbotLessonsMenuOpensTheConversationGuide() {
        val activity = startLesson(api, 104)
        val menu = DrariRiaFragment()
        menu.show(activity.supportFragmentManager, "lesson_menu")

        runFramesUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? AdapterConfig<*, *>)?.currentList?.contains(FaqItem.ChatbotSettings) == true }
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        runFramesUntil { list.childCount == list.adapter!!.itemCount }
        list.getChildAt((list.adapter as AdapterConfig<*, *>).currentList.indexOf(FaqItem.ChatbotSettings)).performClick()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination?.id == R.id.conversationGuideFragment }
    }
}
