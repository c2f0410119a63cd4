package com.belriria.student.feature.dashboard.learning.lesson.user_progress

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import api.request.UpdateLanguagesRequest
import apistandin.ApiStandIn
import app.billing.runMainUntil
import app.navigation.actions.LessonResultSummaryAction
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryFragment
import com.belriria.student.model.core.LessonType
import app.billing.shop.ShopActivityArgs
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.model.billing.sales.SalesMode
import extensions.ActivityExtensions
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * R2: the result's continue opens the progress summary: the XP and points the lesson brought
 * (the stand-in adds them to the user's level), the skills it practised and a card per learned
 * expression; with no streak earned, its continue offers Pro to a user who isn't pro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class UserProgressSummaryFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theResultsContinueShowsTheProgressAndEndsTheLesson() {
        val root = signedInRoot(api)
        runBlocking { root.userApi.get().updateProfileNoLanguageCheck(UpdateLanguagesRequest("en", "hu", languageCourseId = 0)) }
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
        val lesson = activity.viewModel.lesson.value!!

        navHost.navController.navigate(LessonResultSummaryAction(lesson.id, LessonResultSummaryArgs(lesson.type, lesson.sessionId), null))
        runMainUntil { navHost.childFragmentManager.fragments.any { it is LessonResultSummaryFragment && it.view != null } }
        val result = navHost.childFragmentManager.fragments.filterIsInstance<LessonResultSummaryFragment>().single()
        runMainUntil { result.binding.secondaryButton.isEnabled }
        result.binding.secondaryButton.performClick()

        runMainUntil { navHost.childFragmentManager.fragments.any { it is UserProgressSummaryFragment && it.view != null } }
        val summary = navHost.childFragmentManager.fragments.filterIsInstance<UserProgressSummaryFragment>().single()
        // Its steps run on to the enabled continue button.
        runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); summary.binding.actionButton.isEnabled }
        // No answer was given: the XP is 5 for each of the lesson's two expressions.
        assertEquals("+10 XP", summary.binding.subtitleView.text.toString())
        assertEquals("10 points", summary.binding.titleView.text.toString())
        assertEquals(listOf("Vocabulary", "Reading", "Writing"), summary.viewModel.skillItems.value.map { it.text })
        assertEquals(2, summary.childFragmentManager.fragments.size)

        // The user isn't pro: the offer that came with the result opens in the shop.
        summary.binding.actionButton.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, shop.component!!.className)
        val offer = (ShopActivityArgs.fromBundle(shop.extras!!).startDestination as ShopActivityStartDestination.Sales).mode as SalesMode.Preloaded
        assertEquals("Belriria Pro", offer.salesInfo.title)
    }
}
