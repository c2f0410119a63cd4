/*
 * Tests a fill-in-the-blanks exercise in lesson 114, where tapping a gap opens an input bar whose
 * word fills that gap. The first gap is filled through the bar's submit button and the second
 * through the keyboard's send action. The test then awaits the lesson's verdict and checks each
 * gap's colour. Retyping the second gap must turn the verdict correct and make both gaps green.
 */
package com.belriria.student.feature.dashboard.learning.exercise.blanks

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.feature.dashboard.learning.exercise.checkAndAwaitVerdict
import com.belriria.student.feature.dashboard.learning.exercise.pagerScreen
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L7: type the blanks: a tapped gap takes the word typed in the input bar, and the verdict colours each gap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class BlanksFragmentTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own ApiStandIn, which tearDown
     * closes.
     */
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Cleared so a later test cannot inject from this test's root.
        LessonActivityTest.injector = null
    }

    @Test
    fun typedWordsFillTheGapsAndAreColoured() {
        val activity = startLesson(api, 114)
        val screen = activity.pagerScreen(BlanksFragment::class.java)
        // Re-reads the text on each call because it changes as gaps fill; it is null until the
        // text is Spanned.
        val text = { screen.binding.contentText.text as? Spanned }
        // Waits until both gaps are rendered as clickable spans.
        runFramesUntil { text()?.getSpans(0, text()!!.length, ClickableSpan::class.java)?.size == 2 }

        fun tapGap(gap: Int) {
            // getSpans does not promise text order, so spans are sorted by start and index 0 is
            // the leftmost gap.
            val spans = text()!!.getSpans(0, text()!!.length, ClickableSpan::class.java).sortedBy { text()!!.getSpanStart(it) }
            spans[gap].onClick(screen.binding.contentText)
            runFramesUntil { screen.binding.footerViewLayout.visibility == View.VISIBLE }
        }
        fun type(word: String) {
            screen.binding.footerView.textInput.setText(word)
            // Waits until the view model reports the word, so the following submit uses it.
            runMainUntil { screen.viewModel.getUserInputText().value == word }
        }
        // Sorted by position, so entry 0 is the first gap's colour.
        fun colours(): List<Int> = text()!!.let { t -> t.getSpans(0, t.length, ForegroundColorSpan::class.java).sortedBy { t.getSpanStart(it) }.map { it.foregroundColor } }

        val green = android.graphics.Color.parseColor("#2EAD5B")
        val red = android.graphics.Color.parseColor("#E53935")
        // The first word goes in with the bar's submit button, the second with the keyboard's send.
        tapGap(0)
        type("Hello")
        screen.binding.footerView.submitButton.performClick()
        // Submitting the first gap moves the active gap to index 1.
        runFramesUntil { screen.viewModel.activeGapIndex.value == 1L }
        type("they")
        screen.binding.footerView.textInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        runMainUntil { activity.viewModel.lessonId.value == 11401L }
        activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
        runFramesUntil { colours().size == 2 }
        // Expects "Hello" green and "they" red, and the verdict incorrect.
        assertEquals("Hello, how are they?" to listOf(green, red), text().toString() to colours())
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)

        // The second gap, tapped again, takes the right word.
        tapGap(1)
        type("you")
        screen.binding.footerView.submitButton.performClick()
        // The changed answer is checked again and its verdict reaches the lesson.
        runMainUntil { activity.viewModel.events2.value.data?.isCorrect == true }
        runFramesUntil { colours() == listOf(green, green) }
        assertEquals("Hello, how are you?", text().toString())
    }
}
