/*
 * Tests LearningTimerImpl with 600 free seconds and a clock that returns the test's now, which
 * each test moves forward by hand. A UserApi proxy counts syncTimer calls, and a UserRepository
 * proxy returns a user whose pro flag each test chooses. start() and pause() return flows, and
 * their first state is checked. After each call, timerVisibility, loadingState and progress are
 * read as current values.
 */
package app.core.time

import api.UserApi
import app.billing.answering
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.Payment
import com.belriria.student.model.user.Promotion
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import timer.SyncTimerResponse
import timer.TimerVisibility
import user.repository.UserRepository

class LearningTimerImplTest {
  /**
   * Time in milliseconds. Only the differences between readings matter.
   */
  private var now = 1_000_000L
  private var syncs = 0
  /**
   * Counts each syncTimer call. Any other UserApi call throws.
   */
  private val userApi = answering<UserApi> { name, _ -> if (name == "syncTimer") SyncTimerResponse().also { syncs++ } else null }

  private fun timer(isPro: Boolean) = LearningTimerImpl(
    userApi,
    answering<UserRepository> { name, _ -> if (name == "getCachedUser") user(isPro) else null },
    object : Clock { override fun timeMillis() = now },
    freeSeconds = 600L,
  )

  private fun user(isPro: Boolean) = User(
    isDktMember = false, isNeptunMember = false, isPublicAdministrationMember = false, isClassroomMember = false,
    isOrganizationMember = false, fullName = "Tom", isPro = isPro, isNeedToShowChangeNameScreen = false,
    currentLevel = 1, currentLevelNameDetails = LevelNameDetails(1, "1", "A1"),
    subscriptionState = SubscriptionState(Payment(isPro = isPro), Promotion(isAvailable = false)),
    targetLanguageCourseId = 0, sourceLanguage = SourceLanguage(LanguageRes.EN),
    targetLanguage = TargetLanguage(LanguageRes.DE, emptyList(), true)
  )

  @Test
  fun countsDownOnlyWhileRunningAndSyncsOnPause() = runBlocking {
    val timer = timer(isPro = false)
    assertTrue(timer.start().first().isRunning)
    assertEquals(TimerVisibility.SHOW, timer.timerVisibility.value)
    now += 450_000L
    val paused = timer.pause().first()
    assertFalse(paused.isRunning)
    assertEquals(150L, paused.remainingSeconds)
    // The pause synced the timer once.
    assertEquals(1, syncs)
    // With 150 s left, no notice is shown.
    assertEquals(HudNotification.NONE, timer.loadingState.value)
    // Time passing while paused is not counted.
    now += 100_000L
    timer.start().first()
    // Only these 60 s count, not the 100 s before the restart, so 150 − 60 leaves 90 s.
    now += 60_000L
    assertEquals(90L, timer.pause().first().remainingSeconds)
    // At 90 s left, the notice becomes RUNNING_LOW.
    assertEquals(HudNotification.RUNNING_LOW, timer.loadingState.value)
    // 510 of 600 seconds used gives 510 / 600 = 0.85.
    assertEquals(0.85f, timer.progress.value.fraction, 0.001f)
  }

  @Test
  fun usedUpTimeStopsAndLeavesNoLesson() = runBlocking {
    val timer = timer(isPro = false)
    timer.start().first()
    // 700 s is more than the 600 s available.
    now += 700_000L
    // The remaining time stops at 0 and does not go to −100, and the timer is no longer running.
    assertEquals(LearnTabsState(0L, 0L, false), timer.pause().first())
    assertEquals(HudNotification.TIME_UP, timer.loadingState.value)
    // With no time left the timer does not start again.
    assertFalse(timer.start().first().isRunning)
  }

  @Test
  fun proUsersHaveTheTimerHiddenAndNeverCounting() = runBlocking {
    val timer = timer(isPro = true)
    // For a pro user, start does not run the timer.
    assertFalse(timer.start().first().isRunning)
    assertEquals(TimerVisibility.HIDE, timer.timerVisibility.value)
    now += 700_000L
    // Even after 700 s, all 600 s remain, and no sync was made.
    assertEquals(600L, timer.pause().first().remainingSeconds)
    assertEquals(0, syncs)
  }
}
