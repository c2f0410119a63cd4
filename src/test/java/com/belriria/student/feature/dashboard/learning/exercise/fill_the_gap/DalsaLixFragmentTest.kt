package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.feature.dashboard.learning.exercise.checkAndAwaitVerdict
import com.belriria.student.feature.dashboard.learning.exercise.findText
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

/** L6: fill the gap under its clip: the picked options go into the text's gaps, and the verdict colours each gap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class DalsaLixFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun pickedOptionsFillTheGapsAndAreColoured() {
        val activity = startLesson(api, 115)
        val screen = activity.pagerScreen(DalsaLixFragment::class.java)
        // The clip's player shows once the view model has the clip.
        runMainUntil { screen.binding.bottomFrame.visibility == View.VISIBLE }

        // Each pick fills the gap being filled, and the sheet offers the next gap's options.
        fun pick(option: String) {
            runFramesUntil { screen.view?.findText(option) != null }
            (screen.view!!.findText(option)!!.parent as View).performClick()
        }
        fun verdict(): Pair<String, List<Int>> {
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            runFramesUntil { colours(screen).size == 2 }
            return screen.binding.gapText.text.toString() to colours(screen)
        }

        val green = android.graphics.Color.parseColor("#2EAD5B")
        val red = android.graphics.Color.parseColor("#E53935")
        pick("drink")
        pick("a")
        runMainUntil { activity.viewModel.lessonId.value == 11501L }
        assertEquals("I drink coffee and a tea." to listOf(green, red), verdict())
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)

        // The second gap, tapped again, takes the right option.
        val text = screen.binding.gapText.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).maxBy { text.getSpanStart(it) }.onClick(screen.binding.gapText)
        pick("some")
        // The changed answer is checked again and its verdict reaches the lesson.
        runMainUntil { activity.viewModel.events2.value.data?.isCorrect == true }
        runFramesUntil { colours(screen) == listOf(green, green) }
        assertEquals("I drink coffee and some tea.", screen.binding.gapText.text.toString())
    }

    private fun colours(screen: DalsaLixFragment): List<Int> {
        val text = screen.binding.gapText.text as? Spanned ?: return emptyList()
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java).sortedBy { text.getSpanStart(it) }.map { it.foregroundColor }
    }
}
