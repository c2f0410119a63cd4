/*
 * Drives the dashboard's bottom navigation: which tabs are shown, the classroom badge count, the
 * vibration on tab switches, and the navigation events sent to the view. Visibility of the
 * classroom and practice tabs comes from two state flows built on the user's learning results.
 * These are started eagerly, so they hold a value before anything reads them. Subscriptions made
 * in init turn event bus messages into navigation or a badge refresh. The view reports its mode
 * through setBottomNavMode, which also replays a classroom click that arrived while the tab was
 * hidden.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.bottomnav.BottomNavMode
import events.ActionChannels
import events.EventChannel
import flavor.Flavor
import vibration.ClickVibration
import vibration.Vibrator2
import eventbus.EventBus
import eventbus.ViewEvent
import crash.CrashReporter
import classroom.ClassroomRepository
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.network.error.ClassroomApiError
import com.belriria.student.network.error.ClassroomApiError.ClassroomErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import user.repository.UserRepository

class DashboardViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    private val flavor: Flavor,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), DashboardViewModel {

    override val actions = ActionChannels.create<DashboardNavEvent>(this)

    private val _classroomBadgeNumber = MutableStateFlow(0)

    /**
     * Null results are dropped, so the last known membership stays. The badge reset runs before
     * distinctUntilChanged, so it happens on every false emission, not only on a change.
     */
    private val showClassroomTab = userRepository.getLearningResults(100L)
        .mapNotNull { it?.isClassroomMember }
        .onEach { isClassroomMember ->
            if (!isClassroomMember) {
                _classroomBadgeNumber.value = 0
            }
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The tab shows only when a target language exists and its hidesPracticeTab is false; a null
     * result or a null language hides it.
     */
    private val showPracticeTab = userRepository.getLearningResults(100L)
        .map { it?.targetLanguage?.hidesPracticeTab == false }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private var selectedMenuItemId: Int? = null
    /**
     * Vibrates only when switching away from an earlier selection. For example, null to 3 is
     * silent, 3 to 5 vibrates, and 5 to 5 does nothing.
     */
    override fun navigateToDestination(menuItemId: Int) {
        if (selectedMenuItemId == null || menuItemId != selectedMenuItemId) {
            selectedMenuItemId?.let {
                vibrator.vibrate(ClickVibration)
            }
            selectedMenuItemId = menuItemId
        }
    }

    /**
     * Exposes the same channel as actions, under the EventChannel type.
     */
    val actionEvents: EventChannel<DashboardNavEvent>
        get() = actions

    private val bottomNavigationViewState = MutableStateFlow(BottomNavMode.WITHOUT_CLASSROOM)

    /**
     * Set when the classroom tab is requested while hidden; cleared by setBottomNavMode when it
     * performs the navigation.
     */
    private val navigateToClassroomTabIfVisible = MutableStateFlow(false)

    private val _startupAction = MutableStateFlow<StartupAction?>(null)
    override fun observeStartupAction(): StateFlow<StartupAction?> = _startupAction.asStateFlow()

    override fun observeBadgeCount(): StateFlow<Int> = _classroomBadgeNumber.asStateFlow()

    init {
        viewModelScope.launch {
            // Each subscription runs in its own coroutine in viewModelScope, so all of them end
            // when the view model is cleared.
            eventBus.subscribe<ViewEvent.OpenClassroomTab> { onClassroomTabClick() }
        }
        viewModelScope.launch {
            eventBus.subscribe<ViewEvent.LearnEvent> { updateBottomNavigationViewBadges() }
        }
        viewModelScope.launch {
            eventBus.subscribe<ViewEvent.PracticeEvent> { updateBottomNavigationViewBadges() }
        }
        viewModelScope.launch {
            eventBus.subscribe<ViewEvent.SettingsEvent> { updateBottomNavigationViewBadges() }
        }
        viewModelScope.launch {
            eventBus.subscribe<app.dashboard.engagement.UserEvent.GoToProfile> { actions.send(DashboardNavEvent.NavigateToProfileTab) }
        }
    }

    override fun setStartupAction(action: StartupAction?) {
        // Null is stored as Nothing, so observers can tell an explicit "no action" from the
        // initial null, which means it was never set.
        _startupAction.value = action ?: StartupAction.Nothing
    }

    override fun setBottomNavMode(state: BottomNavMode) {
        bottomNavigationViewState.value = state
        viewModelScope.launch {
            // Both conditions are checked, so a disabled tab sends the view back to Learn even in
            // WITH_CLASSROOM mode.
            if (!observeClassroomTabEnabled().first() || state != BottomNavMode.WITH_CLASSROOM) {
                actions.send(DashboardNavEvent.NavigateToLearnTabIfClassroomTabIsSelected)
            } else if (navigateToClassroomTabIfVisible.value) {
                // The flag is cleared before the delay, so a second call during the wait does not
                // send the navigation twice.
                navigateToClassroomTabIfVisible.value = false
                delay(NAVIGATE_TO_CLASSROOM_DELAY)
                actions.send(DashboardNavEvent.NavigateToClassroomTab)
            }
        }
    }

    private fun onClassroomTabClick() {
        when (bottomNavigationViewState.value) {
            // A click while the tab is hidden is remembered and replayed by
            // setBottomNavMode once the mode becomes WITH_CLASSROOM.
            BottomNavMode.WITHOUT_CLASSROOM -> navigateToClassroomTabIfVisible.value = true
            BottomNavMode.WITH_CLASSROOM -> {
                viewModelScope.launch {
                    actions.send(DashboardNavEvent.NavigateToClassroomTab)
                }
            }
        }
    }

    override fun observeClassroomTabEnabled(): StateFlow<Boolean> {
        return showClassroomTab
    }

    private var badgeJob: Job? = null

    override fun updateBottomNavigationViewBadges() {
        // Cancelling the previous job keeps a single collector alive; repeated screen events would
        // otherwise stack collectors.
        badgeJob?.cancel()
        // Each list of classrooms sets the badge to the sum of openAssignments, with null counted
        // as 0; for example, 2, null and 3 give 5.
        badgeJob = viewModelScope.launch {
            observeClassroomTabEnabled()
                .filter { it }
                .flatMapLatest {
                    val repository = classroomRepository
                    val user = userRepository.getCachedUser()
                    repository.observeClassrooms(user.id)
                }
                .catchErrors {
                    shouldRetry { ex ->
                        // A missing student refreshes the user and stops the retry
                        if (ex is ClassroomApiError && ex.type in listOf(ClassroomErrorType.STUDENT_NOT_FOUND)) {
                            viewModelScope.launch {
                                userRepository.refreshUser()
                            }
                            false
                        } else {
                            true
                        }
                    }
                    // A retry calls the method again, which cancels the current job and launches a
                    // new collector.
                    onRetry {
                        updateBottomNavigationViewBadges()
                    }
                }
                .collect { classes ->
                    _classroomBadgeNumber.value = classes.sumOf { it.openAssignments ?: 0 }
                }
        }
    }

    override fun observePracticeTabEnabled(): StateFlow<Boolean> {
        return showPracticeTab
    }

    companion object {
        /**
         * Milliseconds to wait before navigating to a classroom tab that has just become visible.
         */
        private const val NAVIGATE_TO_CLASSROOM_DELAY = 200L
    }
}
