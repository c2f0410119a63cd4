/*
 * Checks the true-or-false picture exercise 11301 of lesson 113 through the shared
 * checkPictureExercise helper. The helper is given the fragment class and constructor, the
 * statement, the card's two texts and the two answer labels, "False" first and then "True", as the
 * test name's wrong-then-right order has it. A lambda reads the verdict from the fragment's
 * viewModel.
 */
package com.belriria.student.feature.dashboard.learning.exercise.true_or_false_picture

import apistandin.ApiStandIn
import com.belriria.student.feature.dashboard.learning.exercise.PictureExercise
import com.belriria.student.feature.dashboard.learning.exercise.checkPictureExercise
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L10: a statement over the picture's card, true and false to pick; the pick is checked and its verdict shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class TrueOrFalsePictureFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        // Clears the companion injector that InjectingApp hands out.
        LessonActivityTest.injector = null
    }

    @Test
    fun theStatementAndAWrongThenARightAnswer() = checkPictureExercise(api, PictureExercise(
        TrueOrFalsePictureFragment::class.java, ::TrueOrFalsePictureFragment, 113, 11301,
        "The picture says goodbye.", "Viszlát", "Goodbye", "False", "True"
    ) { it.viewModel.evaluation.value })
}
