/*
 * Checks the what-is-on-the-picture exercise 11201 of lesson 112 through the shared
 * checkPictureExercise helper. It passes the question, the card's "Szia"/"Hello" texts, and
 * "Goodbye" and then "Hello" as the wrong and right answers.
 */
package com.belriria.student.feature.dashboard.learning.exercise.what_is_on_the_picture

import apistandin.ApiStandIn
import com.belriria.student.feature.dashboard.learning.exercise.PictureExercise
import com.belriria.student.feature.dashboard.learning.exercise.checkPictureExercise
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L16: the picture's expression card and its answers; a picked answer is checked and its verdict shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class WhatIsOnThePictureFragmentTest {

    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theCardsExpressionAndAWrongThenARightAnswer() = checkPictureExercise(api, PictureExercise(
        WhatIsOnThePictureFragment::class.java, ::WhatIsOnThePictureFragment, 112, 11201,
        "What is on the picture?", "Szia", "Hello", "Goodbye", "Hello"
    ) { it.sharedViewModel.evaluation.value })
}
