package app.core.time

import api.UserApi
import api.request.SyncTimerRequest
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import timer.SyncTimerResponse

class LearningTimerImplTest {
  private var now = 1_000_000L
  private var syncs = 0
  private val userApi = Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, method, args ->
    if (method.name == "syncTimer" && args[0] is SyncTimerRequest) {
      syncs++
      SyncTimerResponse()
    } else throw UnsupportedOperationException(method.name)
  } as UserApi
  private val timer = LearningTimerImpl(userApi, object : Clock { override fun timeMillis() = now }, freeSeconds = 600L)

  @Test
  fun countsDownOnlyWhileRunningAndSyncsOnPause() = runBlocking {
    assertTrue(timer.start().first().isRunning)
    now += 450_000L
    val paused = timer.pause().first()
    assertFalse(paused.isRunning)
    assertEquals(150L, paused.remainingSeconds)
    assertEquals(1, syncs)
    assertEquals(HudNotification.NONE, timer.loadingState.value)
    // Time passing while paused is not counted.
    now += 100_000L
    timer.start().first()
    now += 60_000L
    assertEquals(90L, timer.pause().first().remainingSeconds)
    assertEquals(HudNotification.RUNNING_LOW, timer.loadingState.value)
    assertEquals(0.85f, timer.progress.value.fraction, 0.001f)
  }

  @Test
  fun usedUpTimeStopsAndLeavesNoLesson() = runBlocking {
    timer.start().first()
    now += 700_000L
    val state = timer.pause().first()
    assertEquals(LearnTabsState(0L, 0L, false), state)
    assertEquals(HudNotification.TIME_UP, timer.loadingState.value)
    // With no time left the timer does not start again.
    assertFalse(timer.start().first().isRunning)
  }
}
