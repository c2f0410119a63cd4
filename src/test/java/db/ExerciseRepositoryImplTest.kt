/*
 * Runs LessonRepositoryImpl and ExerciseRepositoryImpl against an ApiStandIn server through a
 * signed-in Retrofit. It fetches lessons 101 and 102 and sends answers to each kind of exercise in
 * them. Each evaluate result is checked for its verdict, and in one case for the returned correct
 * answer id or the recorded request. The last step asks for lesson 101's evaluation. Only each
 * exercise's latest answer counts there, so the wrong answers are sent before the right ones.
 */
package db

import android.app.Application
import api.ExerciseApi
import api.LessonApi
import api.request.LessonEvaluationRequest
import apistandin.ApiStandIn
import app.billing.signedInRetrofit
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.exercise2.ExerciseWithSingleChoiceSolution
import app.settings.AppSettingsRepositoryImpl
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import com.belriria.student.model.learning.exercise.ZalroVoExercise
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import com.belriria.student.model.learning.exercise.DragAndDropExercise
import answer.PotentialAnswer
import app.dalsalix.ExerciseWithGapsSolution
import evaluation.EvaluationRequest
import evaluation.SubmittedAnswer
import com.belriria.student.model.learning.lesson.ExerciseLesson
import grading.AnswerSelection
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.LessonRepositoryImpl
import lessonitem.LessonItemFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import time.DateTimeProvider
import user.repository.UserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseRepositoryImplTest {

    @Test
    fun answersAreCheckedAndCountInTheLessonsEvaluation() = runBlocking {
        // use closes the server when the block ends, also when an assertion fails.
        ApiStandIn.start().use { api ->
            val retrofit = api.signedInRetrofit()
            val context = RuntimeEnvironment.getApplication()
            // Real app settings backed by a DataStore on the Robolectric application context.
            val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
            // A proxy UserRepository whose every call throws, so the test fails if loading a
            // lesson asks for the user.
            val noUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, _, _ -> error("not asked") } as UserRepository
            val lessons = LessonRepositoryImpl(retrofit.create(LessonApi::class.java), LessonItemFactory(), DateTimeProvider(), noUser, appSettings)
            val exercises = ExerciseRepositoryImpl(retrofit.create(ExerciseApi::class.java))

            // Items are picked by position in the lesson; the positions and ids used below follow
            // the lesson data the server returns.
            val lesson = lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first() as ExerciseLesson
            val exercise = lesson.lessonItems[1] as MultipleChoiceReadingExercise
            val question = exercise.questions.single()

            // The wrong choice goes first so that the later right answer is the one the lesson
            // evaluation counts.
            val wrong = exercises.evaluate(ExerciseWithSingleChoiceSolution(lesson.id, exercise.id, exercise.sessionId, listOf(AnswerSelection(question.id, 9002)))).first()
            assertFalse(wrong.isCorrect)
            // A wrong answer comes back with the id of the right choice, which the next request
            // then sends.
            assertEquals(9001L, wrong.answers!!.single().correctAnswerId)

            val right = exercises.evaluate(ExerciseWithSingleChoiceSolution(lesson.id, exercise.id, exercise.sessionId, listOf(AnswerSelection(question.id, 9001)))).first()
            assertTrue(right.isCorrect)
            // Confirms the request went to the exercise evaluation path for this exercise.
            assertTrue(api.calls().contains("POST /2/evaluate/exercise/7001"))

            val oddOneOut = lesson.lessonItems[2] as OddOneOutExercise
            val odd = exercises.evaluate(ExerciseWithSingleChoiceSolution(lesson.id, oddOneOut.id, oddOneOut.sessionId, listOf(AnswerSelection(-1L, 9103)))).first()
            assertTrue(odd.isCorrect)

            // The word H_L_O: E and L go into its two gaps, in gap order.
            val word = lesson.lessonItems[3] as ZalroVoExercise
            // Gap keys are 0 and 1, and each PotentialAnswer also carries its position; the
            // letters swapped between the gaps make the word wrong.
            val misspelt = exercises.evaluate(ExerciseWithGapsSolution(lesson.id, word.id, word.sessionId, mapOf(0L to PotentialAnswer("L", 0), 1L to PotentialAnswer("E", 1)))).first()
            assertFalse(misspelt.isCorrect)
            // The same letters in gap order are right, and this answer replaces the wrong one for
            // the lesson count.
            val spelt = exercises.evaluate(ExerciseWithGapsSolution(lesson.id, word.id, word.sessionId, mapOf(0L to PotentialAnswer("E", 0), 1L to PotentialAnswer("L", 1)))).first()
            assertTrue(spelt.isCorrect)

            // A second lesson; its answers are evaluated, but only lesson 101 is summarised below.
            val content = lessons.observeLesson(102, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first() as ExerciseLesson
            val chooser = content.lessonItems[2] as YouTubeChooserExercise
            // This request is built as a plain EvaluationRequest of SubmittedAnswer rather than a
            // typed solution.
            val chosen = exercises.evaluate(EvaluationRequest(content.id, chooser.id, chooser.sessionId, listOf(SubmittedAnswer(-1L, 9202)))).first()
            assertFalse(chosen.isCorrect)
            val pairs = content.lessonItems[3] as SoldeLioExercise
            // Each map entry pairs one id with the answer chosen for it; this pairing is judged
            // correct.
            val matched = exercises.evaluate(ExerciseWithGapsSolution(content.id, pairs.id, pairs.sessionId, mapOf(9401L to PotentialAnswer("kávé", 9412), 9402L to PotentialAnswer("kérem", 9411)))).first()
            assertTrue(matched.isCorrect)
            val sentence = content.lessonItems[4] as DragAndDropExercise
            // Builds the sentence by position: 0 gets 9502, 1 gets 9503, 2 gets 9501, taking the
            // exercise's own PotentialAnswer objects so their text and ids match the lesson data.
            val words = listOf(9502L, 9503L, 9501L).mapIndexed { position, id ->
                position.toLong() to sentence.potentialAnswers.first { it.id == id }
            }.toMap()
            assertTrue(exercises.evaluate(ExerciseWithGapsSolution(content.id, sentence.id, sentence.sessionId, words)).first().isCorrect)

            // The last answer of each exercise counts: 3 of 3 right gives three stars.
            val summary = lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
            assertEquals(3, summary.correctAnswers)
            // The star count the server reports for three right answers.
            assertEquals(3, summary.actualReachedStars)
        }
    }
}
