/*
 * Holds the classroom screen's state and turns its clicks into actions. The class, the menu flag
 * and the overlay flag are written by setArgument and setOverlayVisible. Timer visibility is
 * derived from the overlay flag and the user's learning results, and the other timer members are
 * delegated to learningTimer. Clicks never touch the UI; they send ClassroomAction values through
 * actions.
 */
package app.classroom.presentation

import events.ActionChannels
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.time.ExpressionsViewModel
import timer.TimerVisibility
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.user.isKidsUser
import flows.TransformedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import crash.CrashReporter
import user.repository.UserRepository

class ClassroomViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    learningTimer: ExpressionsViewModel,
) : ClassroomViewModel, ExpressionsViewModel by learningTimer, BaseViewModel(crashlytics, userRepository) {

    override val actions = ActionChannels.create<ClassroomAction>(this)

    private val _classroomClass: MutableStateFlow<ClassroomClass?> = MutableStateFlow(null)

    override val classroomClass: StateFlow<ClassroomClass?> = _classroomClass.asStateFlow()

    /**
     * Stays null until setOverlayVisible is called for the first time.
     */
    private val canCurrentChildShowOverlayView = MutableStateFlow<Boolean?>(null)
    private val overlayFlow = TransformedFlow(canCurrentChildShowOverlayView, 3)

    private val learningResultsFlow = userRepository.getLearningResults(100L)
    private val learningResultsWrapper = TransformedFlow(learningResultsFlow, 3)

    // The timer is never shown to pro users
    override val timerVisibility = combine(overlayFlow, learningResultsWrapper) { showOverlayView, user ->
        when {
            user.isPro -> TimerVisibility.HIDE
            // Only an overlay value of exactly true shows the timer, and false or null hide it.
            // Until both flows have emitted, combine produces nothing and the state stays
            // UNINITIALIZED. Eagerly starts collecting as soon as the view model is built.
            showOverlayView == true -> TimerVisibility.SHOW
            else -> TimerVisibility.HIDE
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = TimerVisibility.UNINITIALIZED
    )

    private val _showMenu: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    override val showMenu: StateFlow<Boolean> = _showMenu.asStateFlow()

    override fun onShowMenuClicked() {
        actions.send(ClassroomAction.ShowMenu)
    }

    override fun setArgument(classroomClass: ClassroomClass) {
        _classroomClass.value = classroomClass
        // The class is published at once, but the menu flag is set only after the cached user
        // loads, so showMenu reads false until then. Organization members never get the menu.
        // Other users get it only when dktInfo is null. For example, a non-member whose class has
        // dktInfo set sees no menu.
        viewModelScope.launch {
            val user = userRepository.getCachedUser()
            if(user.isOrganizationMember) {
                _showMenu.value = false
            } else {
                _showMenu.value = classroomClass.dktInfo == null
            }
        }
    }

    override fun setOverlayVisible(visible: Boolean) {
        canCurrentChildShowOverlayView.value = visible
    }

    override fun onBackClicked() {
        actions.send(ClassroomAction.NavigateBack)
    }

    override fun onTimerClicked() {
        // Kids users must pass the BravoFen dialog before the shop opens, and all other users go
        // straight to the shop.
        viewModelScope.launch {
            if (userRepository.getCachedUser().isKidsUser) {
                actions.send(ClassroomAction.ShowBravoFenForShop)
            } else {
                actions.send(ClassroomAction.NavigateToShop)
            }
        }
    }
}
