/*
 * Opens lesson 101 past its intro on a fixed 360x640 dp xxhdpi screen and checks the flash cards
 * pager's layout and flow. "Hello" must stand centred on screen, every card's play button must be
 * described as "Play", and a screenshot is taken. It then checks the title and the Next label. Two
 * Next taps follow: the first reaches page 1, the last page, and the second moves on to the single
 * choice exercise.
 */
package com.belriria.student.feature.dashboard.learning.flash_card

import apistandin.ApiStandIn
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.SingleChoiceFragment
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.belriria.student.feature.dashboard.learning.exercise.screenshot

/** J18: a lesson opens on its flash cards; Next goes through them, and after the last one the lesson moves on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class FlashCardsPagerFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    /**
     * The fixed screen qualifiers and the native graphics mode give the text real layout measures
     * and the screenshot a known size. The centring check relies on both.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardsLeadToTheLessonsExercises() {
        val activity = startLesson(api, 101)
        val shown = activity.pastIntro()

        runFramesUntil { (shown() as? FlashCardsPagerFragment)?.view?.findText("Hello") != null }
        val pager = shown() as FlashCardsPagerFragment
        // The word stands in the middle of its card, whose round button has its icon and word.
        val word = pager.requireView().findText("Hello")!!
        val at = IntArray(2).also { word.getLocationOnScreen(it) }
        // The word's centre is its on-screen left plus the first line's left offset plus half the
        // line's width. For a root as wide as a 360 dp xxhdpi screen (1080 px), that centre must
        // lie within 2 px of 540.
        assertEquals(word.rootView.width / 2f, at[0] + word.layout.getLineLeft(0) + word.layout.getLineWidth(0) / 2, 2f)
        val cards = pager.childFragmentManager.fragments.filterIsInstance<FlashCardFragment>()
        // isNotEmpty guards the all check, since all is true on an empty list.
        assertTrue(cards.isNotEmpty() && cards.all { it.binding.card.playButton.contentDescription == "Play" })
        pager.requireView().screenshot("flash-card")
        // The cards' title and their button say what they are.
        assertEquals("Learn these words", pager.binding.title.text.toString())
        assertEquals("Next", pager.binding.actionButton.text.toString())
        pager.binding.actionButton.performClick()
        // With two cards, one Next puts the pager on index 1, where isLastPage is true. The next
        // tap on the same button therefore leaves the pager.
        runFramesUntil { pager.binding.pager.currentItem == 1 && pager.viewModel.isLastPage.value }
        pager.binding.actionButton.performClick()
        runFramesUntil { shown() is SingleChoiceFragment }
    }
}
