/*
 * Checks the transcript screen of lesson 102 in two ways. The first test navigates the lesson's
 * graph straight to the screen with a global action from the intro, flattens each RecyclerView row
 * into text and compares the four rows. The second test clicks the transcript line on the lesson's
 * content page, presses back and expects the lesson item container again.
 */
package com.belriria.student.feature.dashboard.learning.lesson.lesson_transcript

import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonContentFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L19: a running lesson's transcript lists its text word for word and its free translation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class RenleNexFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theLessonsTranscriptAndTranslationShow() {
        val activity = startLesson(api, 102)
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment).navController
        runMainUntil { navController.currentDestination?.id == R.id.lessonIntroFragment }
        // The global action is taken from the intro, once the graph has reached it.
        navController.navigate(R.id.action_global_renleNexFragment)
        runMainUntil { navController.currentDestination?.id == R.id.renleNexFragment }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        // The destination being current does not mean the fragment's view exists yet, so the
        // fragment is awaited separately.
        runMainUntil { navHost.childFragmentManager.fragments.any { it is RenleNexFragment && it.view != null } }
        val transcript = navHost.childFragmentManager.fragments.filterIsInstance<RenleNexFragment>().single()

        // The fragment's root view is the RecyclerView itself.
        val rows = transcript.view as RecyclerView
        // A TextView row yields its text, and a group row joins its children's texts with
        // newlines. For example, a group holding "please  —  kérem" and "coffee  —  kávé" yields
        // those two joined by one newline; any other view yields an empty string.
        fun rowTexts() = (0 until rows.childCount).map { row ->
            when (val view = rows.getChildAt(row)) {
                is TextView -> view.text.toString()
                is ViewGroup -> (0 until view.childCount).joinToString("\n") { (view.getChildAt(it) as? TextView)?.text.toString() }
                else -> ""
            }
        }
        // Four rows are expected: two headings, each followed by its section.
        runFramesUntil { rowTexts().size == 4 }
        assertEquals(
            listOf("Word-for-word transcript", "A: A coffee, please.\nB: Here you are.\n", "Free translation", "please  —  kérem\ncoffee  —  kávé"),
            rowTexts()
        )
    }

    /** The content page's transcript line opens the transcript over the lesson; back closes it. */
    @Test
    fun theContentPagesTranscriptLineOpensTheTranscript() {
        val activity = startLesson(api, 102)
        // pastIntro yields a function that is called again on each poll to get the screen shown at
        // that moment.
        val shown = activity.pastIntro()
        // Polls until the shown screen is the content page and holds the transcript line; before
        // that, shown() may be another screen or null.
        runFramesUntil { (shown() as? LessonContentFragment)?.view?.findText("Word-for-word transcript") != null }
        shown()!!.requireView().findText("Word-for-word transcript")!!.performClick()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment).navController
        runMainUntil { navController.currentDestination?.id == R.id.renleNexFragment }
        // Back goes back to the lesson.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back pops only the transcript, so the graph returns to the destination it was opened
        // from.
        runMainUntil { navController.currentDestination?.id == R.id.lessonItemContainerFragment }
    }
}
