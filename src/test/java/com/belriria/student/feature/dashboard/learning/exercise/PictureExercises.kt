package com.belriria.student.feature.dashboard.learning.exercise

import android.graphics.drawable.ColorDrawable
import android.view.View
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import imagedescriptor.PictureAnswersFragment
import resource.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/** The picture exercise one of these tests checks: its lesson, its card's texts and its answers. */
class PictureExercise<T : PictureAnswersFragment<*>>(
    val type: Class<T>, val create: () -> T, val lessonId: Long, val exerciseId: Long,
    val title: String, val translation: String, val firstAnswer: String, val wrongAnswer: String, val rightAnswer: String,
    val evaluation: (T) -> Resource<*>?
)

/**
 * The lesson's pager shows the exercise's card (title, translation, answers); a wrong pick is
 * checked and coloured as wrong; on a fresh screen (the pager's would answer the next check too)
 * the right pick is checked and coloured as right.
 */
fun <T : PictureAnswersFragment<*>> checkPictureExercise(api: ApiStandIn, exercise: PictureExercise<T>) {
    fun pick(activity: LessonActivity, screen: T, answer: String) {
        runFramesUntil { screen.binding.recyclerView.findText(answer) != null }
        (screen.binding.recyclerView.findText(answer)!!.parent as View).performClick()
        runMainUntil { activity.viewModel.lessonId.value == exercise.exerciseId }
        activity.checkAndAwaitVerdict { exercise.evaluation(screen) }
        runFramesUntil { screen.binding.backgroundView.background is ColorDrawable }
    }

    val activity = startLesson(api, exercise.lessonId)
    val shown = activity.pastIntro()
    runFramesUntil { exercise.type.isInstance(shown()) && exercise.type.cast(shown())!!.binding.actionButtons.root.findText(exercise.firstAnswer) != null }
    val wrong = exercise.type.cast(shown())!!
    assertEquals(exercise.title, wrong.binding.titleView.text.toString())
    assertEquals(exercise.translation, wrong.binding.actionButtons.translationText.text.toString())

    pick(activity, wrong, exercise.wrongAnswer)
    assertFalse(activity.viewModel.events2.value.data!!.isCorrect)
    assertEquals(activity.getColor(R.color.answer_incorrect_background), (wrong.binding.backgroundView.background as ColorDrawable).color)

    activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.findFragmentById(R.id.details)!!).commitNow()
    val right = activity.showExercise(exercise.create(), exercise.lessonId, exercise.exerciseId)
    pick(activity, right, exercise.rightAnswer)
    assertTrue(activity.viewModel.events2.value.data!!.isCorrect)
    assertEquals(activity.getColor(R.color.answer_correct_background), (right.binding.backgroundView.background as ColorDrawable).color)
}
