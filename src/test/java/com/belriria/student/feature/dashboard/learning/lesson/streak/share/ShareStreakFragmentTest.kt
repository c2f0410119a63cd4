package com.belriria.student.feature.dashboard.learning.lesson.streak.share

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import apistandin.ApiStandIn
import app.billing.runMainUntil
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivityTest
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import extensions.ActivityExtensions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lesson.signedInRoot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K5: the streak card from the lesson's graph is drawn and offered to the share sheet as a picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LessonActivityTest.InjectingApp::class)
class ShareStreakFragmentTest {
    private val api = ApiStandIn.start()

    @After
    fun tearDown() {
        api.close()
        LessonActivityTest.injector = null
    }

    @Test
    fun theStreakCardGoesToTheShareSheet() {
        val root = signedInRoot(api)
        LessonActivityTest.injector = root.fragmentInjector()
        val learnTab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityExtensions.startLesson(learnTab, LessonArguments(lessonId = 101, lessonType = LessonType.EXPRESSION_LEARNER))
        val activity = Robolectric.buildActivity(LessonActivity::class.java, shadowOf(learnTab).nextStartedActivity).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.details) as NavHostFragment
        runMainUntil { navHost.navController.currentDestination != null }
        val streak = runBlocking { root.userRepository.get().getStreakHistory(0).first() }

        navHost.navController.navigate(R.id.action_global_shareStreakFragment, bundleOf("streak" to streak))
        runMainUntil { navHost.childFragmentManager.fragments.any { it is ShareStreakFragment && it.view?.isLaidOut == true } }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ShareStreakFragment>().single()
        runMainUntil { sheet.binding.streakText.text.isNotEmpty() }
        assertEquals("${streak.currentStreak} day in a row", sheet.binding.streakText.text.toString())

        sheet.binding.loadingButton.root.performClick()
        runMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val picture = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.belriria.student.fileprovider", picture.authority)
        // The provider serves the card's picture from the cache.
        assertEquals("/shared/streak.png", picture.path)
        assertTrue(java.io.File(activity.cacheDir, "shared/streak.png").length() > 0)
    }
}
