/*
 * Runs the YouTube chooser exercise 7004 of lesson 102 twice in one lesson activity, first with a
 * wrong tapped answer and then with a right one. Each round shows a fresh fragment and waits for
 * the answer text and for the player's video view to become visible. It then taps the answer's
 * row, waits for the lesson state and checks. The test reads the verdict from events2 and polls
 * the row's background colour.
 */
package com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser

import android.graphics.drawable.ColorDrawable
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.checkAndAwaitVerdict
import com.belriria.student.feature.dashboard.learning.exercise.findText
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.showExercise
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.exercise.youtube_chooser.type_9.YouTubeChooserFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L9: the YouTube chooser shows the clip's player and the answers, takes a tapped answer and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class YouTubeChooserFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theTappedAnswerIsCheckedAndColoured() {
        val activity = startLesson(api, 102)

        fun answer(text: String): Pair<YouTubeChooserFragment, String> {
            val screen = activity.showExercise(YouTubeChooserFragment(), 102, 7004)
            runFramesUntil { screen.view?.findText(text) != null }
            // The clip's player shows once the view model has the clip.
            runMainUntil { screen.binding.youtubePlayerLayout.videoView.visibility == View.VISIBLE }
            (screen.view!!.findText(text)!!.parent as View).performClick()
            // The check is started only once the activity's lessonId holds the exercise id 7004.
            runMainUntil { activity.viewModel.lessonId.value == 7004L }
            activity.checkAndAwaitVerdict { screen.viewModel.evaluation.value }
            return screen to text
        }

        // "She orders a cake" is the wrong answer and "She orders a coffee" the right one, as the
        // asserts that follow show.
        val wrong = answer("She orders a cake")
        assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
        // The colour is polled because it changes only after the verdict. The safe cast gives null
        // while the background is not yet a ColorDrawable.
        runFramesUntil { ((wrong.first.view!!.findText(wrong.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_incorrect_background) }

        val right = answer("She orders a coffee")
        assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
        runFramesUntil { ((right.first.view!!.findText(right.second)!!.parent as View).background as? ColorDrawable)?.color == activity.getColor(R.color.answer_correct_background) }
    }
}
