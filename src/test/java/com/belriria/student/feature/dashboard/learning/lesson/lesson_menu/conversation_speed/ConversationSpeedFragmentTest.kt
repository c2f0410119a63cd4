/*
 * Follows lesson 104's menu to the conversation speed screen and back out. The menu sheet is
 * shown, and its StandardChatbotItem row is clicked once all rows are bound. The speed fragment is
 * then found under the lesson's NavHostFragment, and its list is reached by child position inside
 * the root view. The test checks the five row titles, taps the second row, and compares both the
 * check marks and the view model's selected SpeedMode. The root's first child then closes the
 * screen.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed

import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.datastore.AppSettings
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settingslist.FaqItem
import ui.recyclerview.AdapterConfig

/**
 * L18: a chatbot lesson's menu opens the conversation speed; a tap on a speed stores it in the
 * app's settings and marks it; close leaves the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class ConversationSpeedFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun aChosenSpeedIsStoredAndMarked() {
        val activity = startLesson(api, 104)
        val menu = DrariRiaFragment()
        menu.show(activity.supportFragmentManager, "lesson_menu")
        // The chatbot row must be in the adapter's list, because its index is looked up from
        // currentList below.
        runFramesUntil { (menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? AdapterConfig<*, *>)?.currentList?.contains(FaqItem.StandardChatbotItem) == true }
        val menuList = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Child index and adapter index only line up once every row is bound.
        runFramesUntil { menuList.childCount == menuList.adapter!!.itemCount }
        menuList.getChildAt((menuList.adapter as AdapterConfig<*, *>).currentList.indexOf(FaqItem.StandardChatbotItem)).performClick()

        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.childFragmentManager.fragments.any { it is ConversationSpeedFragment && it.view != null } }
        val speed = navHost.childFragmentManager.fragments.filterIsInstance<ConversationSpeedFragment>().single()
        // The speed list is the third child of the fragment's root ViewGroup; any change to that
        // layout breaks this cast before any assertion runs.
        val list = (speed.requireView() as ViewGroup).getChildAt(2) as RecyclerView
        // All five rows must be bound, because row(index) reads children directly.
        runFramesUntil { list.childCount == 5 }
        // row reads the current child on each call, so it sees any rebinding that follows the
        // click.
        fun row(index: Int) = list.getChildAt(index) as ViewGroup
        assertEquals(listOf("Default", "Slow", "Normal", "Fast", "Very fast"), (0 until 5).map { (row(it).getChildAt(0) as TextView).text.toString() })

        // Row 1 is Slow, per the titles asserted above.
        row(1).performClick()
        // The check mark is the row's third child; it is polled because it changes after the
        // click, not at once.
        runFramesUntil { (row(1).getChildAt(2) as CompoundButton).isChecked }
        // single throws unless exactly one item in getSpeedItems().value is selected; that item
        // must carry SLOW.
        assertEquals(AppSettings.SpeedMode.SLOW, speed.viewModel.getSpeedItems().value.single { it.isSelected }.speedMode)
        // Only the tapped row is checked; Default, at index 0, is unchecked too.
        assertEquals(listOf(false, true, false, false, false), (0 until 5).map { (row(it).getChildAt(2) as CompoundButton).isChecked })

        (speed.requireView() as ViewGroup).getChildAt(0).performClick()
        // Any destination other than the speed screen passes, so where close leads is not
        // asserted.
        runMainUntil { navHost.navController.currentDestination?.id != R.id.conversationSpeedFragment }
    }
}
