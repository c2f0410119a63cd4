package com.belriria.student.feature.dashboard.learning.lesson.user_progress

import android.os.Looper
import com.belriria.student.feature.dashboard.learning.lesson.LessonEndTestBase
import app.billing.runMainUntil
import app.billing.shop.ShopActivityArgs
import com.belriria.student.feature.billing.parent.ShopActivity
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.model.billing.sales.SalesMode
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import reviewstandin.ReviewManagerFactoryShadow

/**
 * R2: the result's continue opens the progress summary: the XP and points the lesson brought
 * (the stand-in adds them to the user's level), the skills it practised and a card per learned
 * expression; with no streak earned (the day's second lesson), its continue offers Pro to a user who isn't pro.
 */
class UserProgressSummaryFragmentTest : LessonEndTestBase() {

    @Test
    fun theResultsContinueShowsTheProgressAndEndsTheLesson() {
        startLesson { learnEnglishOnTheServer(); finishALessonToday() }
        openResult().binding.secondaryButton.performClick()

        val summary = awaitScreen<UserProgressSummaryFragment>()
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

    @Test
    fun aResultThatAsksForTheReviewReachesTheSummary() {
        System.setProperty("belriria.stubs.inAppReview", "true")
        try {
            startLesson { learnEnglishOnTheServer() }
            openResult().binding.secondaryButton.performClick()
            val summary = awaitScreen<UserProgressSummaryFragment>()
            runMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); summary.binding.actionButton.isEnabled }
            // The summary got the result's review request (RequestInAppReview goes to ReviewRequester).
            assertEquals(true, summary.viewModel.resultSummary.value.showInAppReview)
            // ReviewRequester asks Play for the review and launches its flow (Play's stand-in: no Play Store here).
            runMainUntil { ReviewManagerFactoryShadow.launched.get() > 0 }
        } finally {
            System.clearProperty("belriria.stubs.inAppReview")
        }
    }
}
