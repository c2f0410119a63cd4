package com.belriria.student.feature.dashboard.learning.lesson

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.request.UpdateLanguagesRequest
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.di.subcomponents.AppComponent
import api.request.LessonEvaluationRequest
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.model.core.LessonType
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The lesson-end screens' tests: lesson 101 started as the Learn tab starts it, for a user signed
 * in against the API stand-in; the screens open in the lesson's graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
abstract class LessonEndTestBase {
    protected val api = ApiStandIn.start()
    protected lateinit var root: AppComponent
    protected lateinit var activity: LessonActivity
    /** The lesson screen's navigation host (public: awaitScreen is inlined into the tests). */
    lateinit var navHost: NavHostFragment

    /** The lesson screen; a live one would go on running (its view model, its calls) into the next test. */
    private lateinit var lesson: ActivityController<LessonActivity>

    @After
    fun tearDown() {
        if (::lesson.isInitialized) lesson.close()
        api.close()
        LessonActivityTest.injector = null
    }

    /** Starts the lesson for the signed-in user, as prepare leaves them, once its graph is up. */
    protected fun startLesson(prepare: AppComponent.() -> Unit = {}) {
        root = signedInRoot(api).apply(prepare)
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        lesson = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup()
        activity = lesson.get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
    }

    /** The user learns English on the server too, so the user the evaluation sends back is kept as it comes. */
    protected fun AppComponent.learnEnglishOnTheServer() {
        runBlocking { userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0)) }
    }

    /** The user's streak as the server counts it. */
    protected fun serverStreak(): EarnedStreak = runBlocking { root.userRepository.get().getStreakHistory(0).first() }

    /** The user finished a lesson (102) today already: a later lesson earns no new day. */
    protected fun AppComponent.finishALessonToday() {
        runBlocking { lessonApi.get().run { evaluateLesson(LessonEvaluationRequest(getLesson(102, "en", null, null).sessionId, null, null, null)) } }
    }

    /** The graph's screen of type T, once its view is up. */
    protected inline fun <reified T : Fragment> awaitScreen(): T {
        runMainUntil { navHost.childFragmentManager.fragments.any { it is T && it.view != null } }
        return navHost.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The lesson's end as its last item reaches it (the session, the lesson's own streak): the result, once evaluated. */
    protected fun openResult(): LessonResultSummaryFragment {
        runMainUntil { activity.viewModel.lesson.value != null }
        activity.viewModel.showCompletion()
        val result = awaitScreen<LessonResultSummaryFragment>()
        runMainUntil { result.binding.secondaryButton.isEnabled }
        return result
    }
}
