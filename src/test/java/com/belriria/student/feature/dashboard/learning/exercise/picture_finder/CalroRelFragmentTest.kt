/*
 * Tests the picture finder in lesson 111. Two questions are answered by taps on the overlay, given
 * as shares of its width and height, and then the result text and the per-question correctness are
 * read back. The first round uses the fragment the lesson's pager shows after its intro; the
 * second uses a fresh fragment shown for exercise 11101. After each evaluation, the lesson's
 * loading is hidden and the test waits until events2 holds that same evaluation object.
 */
package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.exercise.pastIntro
import com.belriria.student.feature.dashboard.learning.exercise.runFramesUntil
import com.belriria.student.feature.dashboard.learning.exercise.showExercise
import com.belriria.student.feature.dashboard.learning.exercise.startLesson
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/** L10: the picture finder asks each question, takes a tap on the picture for it and shows the verdict. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class CalroRelFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    /** Taps the overlay at a place given as shares of its size. */
    private fun View.tapAt(x: Float, y: Float) {
        // The down and up events share one timestamp, so together they form a single tap.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Shares are scaled by the view's size: for example, x 0.25 on an overlay 800 pixels
            // wide taps at 200.
            dispatchTouchEvent(MotionEvent.obtain(time, time, it, x * width, y * height, 0))
        }
    }

    private fun answer(activity: LessonActivity, screen: CalroRelFragment, vararg places: Pair<Float, Float>) {
        // Taps are only sent once the first question shows and the overlay has been laid out,
        // since a zero width would map every share to 0.
        runFramesUntil { screen.view?.findViewById<android.widget.TextView>(R.id.questionView)?.text == "Where is the cat?" && screen.binding.overlay.width > 0 }
        screen.binding.overlay.tapAt(places[0].first, places[0].second)
        // The second question only appears after the first tap has been taken.
        runFramesUntil { screen.view!!.requireViewById<android.widget.TextView>(R.id.questionView).text == "Where is the dog?" }
        screen.binding.overlay.tapAt(places[1].first, places[1].second)
        runMainUntil { screen.viewModel.evaluation.value is Resource.SuccessResource }
        runMainUntil { activity.viewModel.lessonId.value == 11101L }
        activity.viewModel.hideLoading()
        // Compares by identity: the lesson must hold the exercise's own result object.
        runMainUntil { activity.viewModel.events2.value === screen.viewModel.evaluation.value }
        runFramesUntil { screen.binding.resultView.visibility == View.VISIBLE }
    }

    @Test
    fun wrongAndRightPlacesAreCheckedAndShown() {
        val activity = startLesson(api, 111)
        val shown = activity.pastIntro()
        runFramesUntil { shown() is CalroRelFragment }
        val fromLesson = shown() as CalroRelFragment

        // The dog is tapped where the cat is: wrong.
        answer(activity, fromLesson, 0.25f to 0.5f, 0.3f to 0.5f)
        // Only the cat tap is right, so the overall verdict is false.
        assertFalse(fromLesson.viewModel.evaluation.value!!.data!!.isCorrect)
        assertEquals(activity.getString(R.string.picture_finder_incorrect), fromLesson.binding.resultView.text.toString())
        // One entry per question, in order: the cat tap right, the dog tap wrong.
        assertEquals(listOf(true, false), fromLesson.viewModel.evaluatedGraphicalOptions.value!!.map { it.correct })

        val right = activity.showExercise(CalroRelFragment(), 111, 11101)
        // The cat is tapped about a quarter across and the dog about three quarters across, both
        // near half height; both taps are accepted.
        answer(activity, right, 0.26f to 0.52f, 0.74f to 0.49f)
        assertTrue(right.viewModel.evaluation.value!!.data!!.isCorrect)
        assertEquals(activity.getString(R.string.picture_finder_correct), right.binding.resultView.text.toString())
    }
}
