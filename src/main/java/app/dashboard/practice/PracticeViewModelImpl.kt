/*
 * Exposes practice-screen state and one-shot actions. timerVisibility combines a nullable overlay
 * gate with the user stream and stays UNINITIALIZED until both have produced a value. refresh
 * sends a shop navigation action into the action channel.
 */
package app.dashboard.practice

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import events.ActionChannels
import crash.CrashReporter
import app.core.time.ExpressionsViewModel
import timer.TimerVisibility
import com.belriria.student.model.user.isKidsUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * Timer members come from learningTimer through interface delegation, so this class only adds the
 * overlay gate and shop navigation.
 */
class PracticeViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    learningTimer: ExpressionsViewModel
) : BaseViewModel(crashlytics, userRepository), PracticeView, ExpressionsViewModel by learningTimer {

    override val actions = ActionChannels.create<PracticeAction>(this)

    /**
     * Starts as null so combine emits nothing until setLoading writes a value; filterNotNull drops
     * the initial null.
     */
    private val canCurrentChildShowOverlayView = MutableStateFlow<Boolean?>(null)

    // Pro users never see the timer; others only once the current child allows the overlay.
    override val timerVisibility =
        combine(
            canCurrentChildShowOverlayView.filterNotNull(),
            userRepository.getLearningResults(100L).filterNotNull()
        ) { canShowOverlay, user ->
            when {
                user.isPro -> TimerVisibility.HIDE
                canShowOverlay -> TimerVisibility.SHOW
                else -> TimerVisibility.HIDE
            }
        }.stateIn(viewModelScope, defaultSharingStarted(), TimerVisibility.UNINITIALIZED)

    fun getActionEvents() = actions

    override fun setLoading(loading: Boolean) {
        canCurrentChildShowOverlayView.value = loading
    }

    override fun refresh() {
        // The send runs in viewModelScope, so a call made after that scope is cancelled sends no
        // action.
        viewModelScope.launch {
            val user = userRepository.getCachedUser()
            // Kids users have to pass the parent gate before reaching the shop.
            if (user.isKidsUser)
                actions.send(PracticeAction.ShowBravoFenForShop)
            else
                actions.send(PracticeAction.NavigateToShop)
        }
    }
}
