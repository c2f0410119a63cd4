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
        ApiStandIn.start().use { api ->
            val retrofit = api.signedInRetrofit()
            val context = RuntimeEnvironment.getApplication()
            val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
            val noUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, _, _ -> error("not asked") } as UserRepository
            val lessons = LessonRepositoryImpl(retrofit.create(LessonApi::class.java), LessonItemFactory(), DateTimeProvider(), noUser, appSettings)
            val exercises = ExerciseRepositoryImpl(retrofit.create(ExerciseApi::class.java))

            val lesson = lessons.observeLesson(101, null, TargetLanguage(LanguageRes.EN, emptyList(), true), null, null, false).first() as ExerciseLesson
            val exercise = lesson.lessonItems[1] as MultipleChoiceReadingExercise
            val question = exercise.questions.single()

            val wrong = exercises.evaluate(ExerciseWithSingleChoiceSolution(lesson.id, exercise.id, exercise.sessionId, listOf(AnswerSelection(question.id, 9002)))).first()
            assertFalse(wrong.isCorrect)
            assertEquals(9001L, wrong.answers!!.single().correctAnswerId)

            val right = exercises.evaluate(ExerciseWithSingleChoiceSolution(lesson.id, exercise.id, exercise.sessionId, listOf(AnswerSelection(question.id, 9001)))).first()
            assertTrue(right.isCorrect)
            assertTrue(api.calls().contains("POST /2/evaluate/exercise/7001"))

            // The last answer counts: 1 of 1 right gives three stars.
            val summary = lessons.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()
            assertEquals(1, summary.correctAnswers)
            assertEquals(3, summary.actualReachedStars)
        }
    }
}
