package app.core.time

import api.UserApi
import api.request.SyncTimerRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import timer.TimerVisibility
import user.repository.UserRepository

/**
 * Free-time countdown shared by the tabs and the lesson: it runs between start() and pause(),
 * ticks() counts it down once a second while it is collected, and every pause and every
 * syncEverySeconds of counting are reported to the server. Pro users have no limit: for them the
 * timer stays hidden and never runs.
 */
class LearningTimerImpl(
  private val userApi: UserApi,
  private val userRepository: UserRepository,
  private val clock: Clock,
  private val freeSeconds: Long = 15 * 60L,
  private val syncEverySeconds: Long = 60L,
) : ExpressionsViewModel {
  private val state = MutableStateFlow(LearnTabsState(freeSeconds, 1L, false))
  override val uiState: StateFlow<LearnTabsState> = state.asStateFlow()
  private val _progress = MutableStateFlow(ItemModel(0L, freeSeconds))
  override val progress: StateFlow<ItemModel> = _progress.asStateFlow()
  private val _hud = MutableStateFlow(HudNotification.NONE)
  override val loadingState: StateFlow<HudNotification> = _hud.asStateFlow()
  private val _visibility = MutableStateFlow(TimerVisibility.UNINITIALIZED)
  override val timerVisibility: StateFlow<TimerVisibility> = _visibility.asStateFlow()
  private var lastTickMillis = 0L

  override fun start(): Flow<LearnTabsState> = flow {
    val isPro = userRepository.getCachedUser().isPro
    _visibility.value = if (isPro) TimerVisibility.HIDE else TimerVisibility.SHOW
    if (!isPro && state.value.remainingSeconds > 0L && !state.value.isRunning) {
      lastTickMillis = clock.timeMillis()
      update(state.value.copy(isRunning = true))
    }
    emit(state.value)
  }

  override fun pause(): Flow<LearnTabsState> = flow {
    if (state.value.isRunning) {
      countDown()
      update(state.value.copy(isRunning = false))
      userApi.syncTimer(SyncTimerRequest())
    }
    emit(state.value)
  }

  override fun ticks(): Flow<LearnTabsState> = flow {
    var sinceSync = 0L
    while (true) {
      delay(1000L)
      if (!state.value.isRunning) continue
      sinceSync += countDown()
      if (sinceSync >= syncEverySeconds || !state.value.isRunning) {
        sinceSync = 0L
        userApi.syncTimer(SyncTimerRequest())
      }
      emit(state.value)
    }
  }

  // Counts the wall-clock seconds since the last tick off the free time; at zero the timer stops
  // and no lesson is left open.
  private fun countDown(): Long {
    val now = clock.timeMillis()
    val elapsed = (now - lastTickMillis) / 1000L
    if (elapsed <= 0L) return 0L
    lastTickMillis += elapsed * 1000L
    val remaining = (state.value.remainingSeconds - elapsed).coerceAtLeast(0L)
    update(
      if (remaining == 0L) LearnTabsState(0L, 0L, false)
      else state.value.copy(remainingSeconds = remaining)
    )
    return elapsed
  }

  private fun update(newState: LearnTabsState) {
    state.value = newState
    _progress.value = ItemModel(freeSeconds - newState.remainingSeconds, freeSeconds)
    _hud.value = when {
      newState.remainingSeconds == 0L -> HudNotification.TIME_UP
      newState.remainingSeconds <= freeSeconds / 5 -> HudNotification.RUNNING_LOW
      else -> HudNotification.NONE
    }
  }
}
