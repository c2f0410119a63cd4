/*
 * Pages through a user's earned streak history. A page request flow drives each load, served from
 * an in-memory cache or the repository, and all other screen state is derived from the loaded
 * page. The two paging actions move the request one page either way, but only while no fetch runs
 * and the loaded page reports a neighbour in that direction. A failed load bumps the request's
 * attempt count to trigger a new one.
 */
package app.streak.calendar

import events.EventChannel
import events.ActionChannels
import app.activity.groupStreakItems
import app.activity.toDayItems
import app.base.BaseViewModel
import crash.CrashReporter
import app.streak.AnimationMode
import app.streak.ShownIn as DayPlacement
import app.streak.StreakDisplayMode as DayState
import app.streak.StreakDay2
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class StreakCalendarViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository
) : BaseViewModel(crashlytics, userRepository), StreakCalendarContract {
// /////////////////////////////////////////////////////////////////////////
// Actions
// /////////////////////////////////////////////////////////////////////////
    override val actions: EventChannel<StreakEvent> = ActionChannels.create(this)

// /////////////////////////////////////////////////////////////////////////
// Private properties / variables
// /////////////////////////////////////////////////////////////////////////

    private val isDataFetchingInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Holds page and attempt together. A state flow drops equal values, so bumping the attempt is
     * what makes the same page load again.
     */
    private val _currentPage: MutableStateFlow<StreakPageRequest> =
        MutableStateFlow(StreakPageRequest(0, 0))
    private val currentPage: StateFlow<StreakPageRequest> = _currentPage.asStateFlow()
    /**
     * Keyed by page number and filled only from repository emissions, so a page that failed gets
     * no entry and is fetched again on retry.
     */
    private val streakCache: MutableMap<Int, EarnedStreak> = mutableMapOf()

    /**
     * A change of page, or a retry's new attempt, starts a load, and a newer request cancels a
     * load still in flight. Stays null until the first page arrives.
     */
    private val currentStreak: StateFlow<EarnedStreak?> = currentPage
        .flatMapLatest { request -> loadStreak(userRepository, request.page) }
        .stateIn(viewModelScope, sharingStarted(), null)

    /**
     * False both before the first page arrives and when the loaded page has no previous page.
     */
    private val previousPageAvailable: StateFlow<Boolean> = currentStreak
        .map { it?.hasPreviousPage ?: false }
        .stateIn(viewModelScope, sharingStarted(), false)

    private val nextPageAvailable: StateFlow<Boolean> = currentStreak
        .map { it?.hasNextPage ?: false }
        .stateIn(viewModelScope, sharingStarted(), false)

    /**
     * Null states are skipped, so the list stays empty until a page loads. Days are set to their
     * final static state, with animations snapped to the end, for calendar placement.
     */
    private val dayGroups: StateFlow<List<StreakDay2>> = currentStreak
        .filterNotNull()
        .map { streak ->
            streak.toDayItems(mode = DayState.STATIC_FINAL_STATE)
                .groupStreakItems(
                    lottieCommand = AnimationMode.SNAP_TO_END,
                    shownIn = DayPlacement.CALENDAR
                )
        }
        .stateIn(viewModelScope, sharingStarted(), emptyList())

// /////////////////////////////////////////////////////////////////////////
// Overrides and Actions
// /////////////////////////////////////////////////////////////////////////
    override fun close() {
        actions.send(StreakEvent.Close)
    }

    override fun animateCalendar() {
        // Moves toward lower page numbers, for example from page 0 to -1. It is ignored while a
        // load runs or when the page reports no next page.
        if (isDataFetchingInProgress.value.not() && nextPageAvailable.value)
            _currentPage.update { it.copy(page = it.page - 1) }
    }

    override fun showStreakInfo() {
        // Mirrors animateCalendar in the other direction, for example from page 0 to 1, and needs
        // a previous page.
        if (isDataFetchingInProgress.value.not() && previousPageAvailable.value)
            _currentPage.update { it.copy(page = it.page + 1) }
    }

// /////////////////////////////////////////////////////////////////////////
// Getters
// /////////////////////////////////////////////////////////////////////////

    override val isCalendarVisible: StateFlow<Boolean> get() = previousPageAvailable
    override val earnedStreaks: StateFlow<EarnedStreak?> get() = currentStreak
    override val streakGroups: StateFlow<List<StreakDay2>> get() = dayGroups
    override val isStreakFrozen: StateFlow<Boolean> get() = nextPageAvailable

// /////////////////////////////////////////////////////////////////////////
// Private methods
// /////////////////////////////////////////////////////////////////////////

    // Cached pages are served directly; other pages are fetched and then cached.
    private fun loadStreak(userRepository: UserRepository, page: Int): Flow<EarnedStreak?> {
        // A cache hit emits one value without touching the in-progress flag, so the paging guards
        // stay open.
        if (streakCache.containsKey(page)) return flowOf(streakCache[page])
        return userRepository.getStreakHistory(page)
            .onStart { isDataFetchingInProgress.value = true }
            .onEach { streak -> streakCache[page] = streak }
            .onCompletion { isDataFetchingInProgress.value = false }
            .catchErrors {
                // Clears the in-progress flag itself and always answers true, so every failure
                // leads to a retry.
                shouldRetry {
                    isDataFetchingInProgress.value = false
                    true
                }
                // The retry changes the page request, which flatMapLatest turns into a fresh
                // loadStreak call for the same page.
                onRetry { incrementStreakAttempt() }
            }
    }

    /**
     * Only the attempt changes, so the page stays the same but the request value differs and is
     * emitted again.
     */
    private fun incrementStreakAttempt() {
        _currentPage.update { it.copy(attempt = it.attempt + 1) }
    }
}
