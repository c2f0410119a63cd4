/*
 * Runs the lesson repository against ApiStandIn through a signed-in Retrofit LessonApi, with real
 * app settings and a user repository that fails the test on any call. Each test asks the
 * repository for a lesson, a progress map or an evaluation and checks how the server's JSON became
 * model objects: flash cards, typed exercises, lesson content, progress and summaries. Several
 * tests also read the server's request log to prove which endpoint was hit. A new server is
 * started before each test and closed after it, so calls() only holds that test's requests.
 */
package lesson

import android.app.Application
import api.LessonApi
import api.request.LessonEvaluationRequest
import apistandin.ApiStandIn
import app.billing.signedInRetrofit
import app.chatbot.ChatbotIdGenerator
import app.di.AppModule
import app.di.AppSettingsDataStoreFactory
import app.lesson2.SolutionStatus
import app.lessons.AvailabilityStatus
import app.settings.AppSettingsRepositoryImpl
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceListeningExercise
import com.belriria.student.feature.dashboard.learning.exercise.single_choice.MultipleChoiceReadingExercise
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.learning.exercise.OddOneOutExercise
import com.belriria.student.model.learning.exercise.YouTubeChooserExercise
import com.belriria.student.model.learning.exercise.ZalroVoExercise
import com.belriria.student.model.learning.exercise.SoldeLioExercise
import com.belriria.student.model.learning.lesson.ExerciseLesson
import com.belriria.student.model.learning.lesson.FlashCards
import com.belriria.student.model.learning.lesson.LessonContentComponent
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lessoncontent.InstructionType
import lessonitem.LessonItemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import time.DateTimeProvider
import user.repository.UserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonRepositoryImplTest {

    /**
     * Started anew in setUp and closed in tearDown; calls() returns its received requests as
     * method-and-path strings.
     */
    private lateinit var api: ApiStandIn
    private lateinit var repository: LessonRepositoryImpl
    /**
     * Passed to every observeLesson and getLessonsByType call in place of the user's own language.
     */
    private val english = TargetLanguage(LanguageRes.EN, emptyList(), true)

    @Before
    fun setUp() {
        api = ApiStandIn.start()
        val lessonApi = api.signedInRetrofit().create(LessonApi::class.java)
        val context = RuntimeEnvironment.getApplication()
        // Real app settings, built from the app module and a lambda giving the Robolectric
        // application, plus a ChatbotIdGenerator.
        val appSettings = AppSettingsRepositoryImpl(AppSettingsDataStoreFactory(AppModule()) { context }.get(), ChatbotIdGenerator())
        // The lessons here are opened with their language given, so the user is never asked.
        val noUser = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            fail("UserRepository.${method.name} called")
        } as UserRepository
        repository = LessonRepositoryImpl(lessonApi, LessonItemFactory(), DateTimeProvider(), noUser, appSettings)
    }

    @After
    fun tearDown() {
        api.close()
    }

    @Test
    fun aLessonComesWithItsFlashCardsExercisesAndSession() = runBlocking {
        // observeLesson returns a flow; first() takes its first value, and the cast fails the test
        // if that value is not an ExerciseLesson.
        val lesson = repository.observeLesson(101, null, english, null, null, false).first() as ExerciseLesson

        assertEquals("Greetings", lesson.title)
        assertEquals(LessonType.EXPRESSION_LEARNER, lesson.type)
        val cards = lesson.lessonItems[0] as FlashCards
        assertEquals(listOf("Hello", "Goodbye"), cards.expressions.map { it.value })
        // The exercise shares the lesson's session id, the same id that
        // anEvaluatedRunBecomesTheLessonsProgress sends back in its evaluation request.
        val exercise = lesson.lessonItems[1] as MultipleChoiceReadingExercise
        assertEquals(lesson.sessionId, exercise.sessionId)
        assertEquals(listOf(9001L, 9002L), exercise.questions.single().answers.map { it.id })
        val oddOneOut = lesson.lessonItems[2] as OddOneOutExercise
        assertEquals(listOf("Hello", "Hi", "Table"), oddOneOut.potentialAnswers.map { it.text })
        val word = lesson.lessonItems[3] as ZalroVoExercise
        // The solving fields keep the server's order, with null text where a field carries no
        // letter.
        assertEquals(listOf("H", null, "L", null, "O"), word.solvingFieldItems.map { it.text })
        // Two expressions and three exercises make five steps of the progress bar.
        assertEquals(5, lesson.lessonFlowProgressItemList.size)
        assertEquals(1, lesson.streak!!.currentStreak)
        // The request log shows the lesson came from the contents endpoint for id 101.
        assertTrue(api.calls().contains("GET /2/contents/lesson/101"))
    }

    @Test
    fun aContentLessonCarriesItsAudioTranscriptAndGrammarHelper() = runBlocking {
        val lesson = repository.observeLesson(102, null, english, null, null, false).first() as ExerciseLesson

        // The non-null assertion fails the test if lesson 102 came without content.
        val content = lesson.lessonContent!!
        assertEquals(InstructionType.AUDIO, content.instructionType)
        assertFalse(lesson.hasVideo)
        assertTrue(content.userData.single() is LessonContentComponent.TextComponent)
        // table[0] is the first row of the table component, the single entry in extraItems.
        assertEquals(listOf("please", "kérem"), (content.extraItems!!.single() as LessonContentComponent.TableComponent).table[0])
        assertTrue(lesson.lessonItems[1] is MultipleChoiceListeningExercise)
        val chooser = lesson.lessonItems[2] as YouTubeChooserExercise
        // The chooser's video id and end time are read from lesson 102's JSON.
        assertEquals("stand-in-102", chooser.video.videoId)
        assertEquals(12, chooser.video.endTime)
        val pairs = lesson.lessonItems[3] as SoldeLioExercise
        assertEquals(listOf("coffee", "please"), pairs.fixExerciseItems.map { it.text })
    }

    @Test
    fun aVideoLessonWithoutUserDataKeepsItsVideo() = runBlocking {
        // Lesson 107 has video instructions and empty userData, and its video must still be read.
        val content = (repository.observeLesson(107, null, english, null, null, false).first() as ExerciseLesson).lessonContent!!

        assertEquals(InstructionType.VIDEO, content.instructionType)
        assertEquals("stand-in-107", content.video!!.videoId)
        assertTrue(content.userData.isEmpty())
    }

    @Test
    fun aProLessonIsLockedForAUserWhoIsNotPro() = runBlocking {
        // The result maps each lesson id to its progress; getValue throws on a missing id, so both
        // ids must come back.
        val progress = repository.getLessonsByIds("en", listOf(101L, 103L)).first()
        assertEquals(AvailabilityStatus.AVAILABLE, progress.getValue(101L).availability)
        assertEquals(SolutionStatus.NOT_COMPLETED, progress.getValue(101L).completionStatus)
        assertEquals(AvailabilityStatus.LOCKED, progress.getValue(103L).availability)
        // Observing lesson 103 must fail with HTTP 403 instead of emitting; reaching fail means a
        // lesson was emitted.
        try {
            repository.observeLesson(103, null, english, null, null, false).first()
            fail("A locked lesson was served")
        } catch (e: HttpException) {
            assertEquals(403, e.code())
        }
    }

    @Test
    fun anEvaluatedRunBecomesTheLessonsProgress() = runBlocking {
        val lesson = repository.observeLesson(101, null, english, null, null, false).first()

        // Evaluation sends back the run's session id with every optional field null.
        val summary = repository.evaluateLesson(LessonEvaluationRequest(lesson.sessionId, null, null, null), lesson.type).first()

        // The exercises were never answered, so the run counts 0 of 3.
        assertEquals(0, summary.correctAnswers)
        // Even with no correct answers the run reaches one star, and with no earlier run the
        // previous stars are null.
        assertEquals(1, summary.actualReachedStars)
        assertNull(summary.previouslyReachedStars)
        assertEquals(listOf("Hello", "Goodbye"), summary.learnedExpressions!!.map { it.value })
        // The same progress query that reported lesson 101 as not completed now reports it as
        // completed.
        assertEquals(SolutionStatus.COMPLETED, repository.getLessonsByIds("en", listOf(101L)).first().getValue(101L).completionStatus)
    }

    @Test
    fun thePlacementTestRecommendsALevel() = runBlocking {
        // Id 0 together with LessonType.PLACEMENT_TEST asks for the placement test, which comes
        // with two items.
        val test = repository.observeLesson(0, LessonType.PLACEMENT_TEST, english, null, null, false).first() as ExerciseLesson
        assertEquals(2, test.lessonItems.size)

        // The placement test is evaluated through its own endpoint, checked below, and the summary
        // carries a recommended level number and title.
        val summary = repository.evaluateLesson(LessonEvaluationRequest(test.sessionId, null, null, null), LessonType.PLACEMENT_TEST).first()

        assertEquals(1, summary.recommendedLevel)
        assertEquals("A1", summary.recommendedLevelTitle)
        assertTrue(api.calls().contains("POST /2/evaluate/rex_placement_test"))
    }

    @Test
    fun anExpressionTestPractisesTheExpressionsAsFlashCards() = runBlocking {
        // With ExpressionListType.Passive, all three expressions come back as one FlashCards item
        // of an EXPRESSION_EXERCISE lesson.
        val test = repository.getLessonsByType(null, null, english, ExpressionListType.Passive, null, false).first() as ExerciseLesson

        assertEquals(LessonType.EXPRESSION_EXERCISE, test.type)
        assertEquals(listOf("Hello", "Goodbye", "Nice weather"), (test.lessonItems.single() as FlashCards).expressions.map { it.value })
        assertTrue(api.calls().contains("GET /2/contents/expression_test/all/passive"))
    }
}
