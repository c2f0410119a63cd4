/*
 * Backs the JalreVik screen by turning each call into one of two outputs: JalreVikAction values on
 * actions, for work that needs an activity, or NavDirections on navigationDirection, for in-app
 * navigation. It also copies a fixed version string to the clipboard and publishes the current
 * user.
 */
package jalrevik

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.base.BaseViewModel
import flavor.Flavor
import app.clipboard.ClipboardHelper
import com.belriria.student.model.user.User
import com.belriria.student.model.user.defaultUser
import crash.CrashReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import locale.AppLocaleController
import user.repository.UserRepository
import events.ActionChannels

class JalreVikViewModel(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val appLocaleController: AppLocaleController,
    private val flavor: Flavor,
    private val clipboardManager: ClipboardHelper,
) : BaseViewModel(crashlytics, userRepository),
    JalreVikContract {

    /**
     * Drops nulls and holds User.defaultUser() until the repository emits a non-null user; sharing
     * runs in viewModelScope under BaseViewModel's sharingStarted policy.
     */
    override val user: StateFlow<User> =
        userRepository.getLearningResults(100L).filterNotNull().stateIn(
            viewModelScope, sharingStarted(), User.defaultUser()
        )

    /**
     * There is no replay, so tryEmit drops the directions when no collector is present. The
     * one-slot buffer lets a single emission wait for a slow collector; while that slot is full,
     * tryEmit returns false and drops the next one.
     */
    private val _navigationDirection = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)

    override val navigationDirection: SharedFlow<NavDirections> = _navigationDirection

    private val _showCopySuccessToast by lazy { MutableStateFlow(false) }
    override val showCopySuccessToast: StateFlow<Boolean> = _showCopySuccessToast.asStateFlow()


    override val actions = ActionChannels.create<JalreVikAction>(this)

    override fun openShop() {
        actions.send(JalreVikAction.OpenShop)
    }

    override fun navigateToDebugLessons() {
        _navigationDirection.tryEmit(
            ActionJalreVikFragmentToDebugLessonsFragment(
                contentType = 1
            )
        )
    }

    override fun openLessonWithOldDate() {
        actions.send(JalreVikAction.OpenLessonWithOldDate)
    }

    override fun openInvalidLesson() {
        actions.send(JalreVikAction.OpenInvalidLesson)
    }

    /**
     * StateFlow skips assignments of an equal value, so resetting the flag to false lets the next
     * copy raise it again.
     */
    override fun copyVersionInfo() {
        val version = "5.10.0 (1009737)"
        clipboardManager.copyText(
            label = "versionInfoClipData",
            text = version
        )
        _showCopySuccessToast.value = true
        _showCopySuccessToast.value = false
    }

    override fun navigateToTimerGift() {
        // Uses the companion constants, so the timer gift screen receives 5 free minutes and 10
        // bonus minutes.
        _navigationDirection.tryEmit(
            ActionJalreVikFragmentToTimerGiftFragment(
                freeMinutes = DEBUG_FREE_MINUTES,
                bonusMinutes = DEBUG_BONUS_MINUTES
            )
        )
    }

    override fun openProWelcome() {
        actions.send(JalreVikAction.OpenProWelcome)
    }

    companion object {
        private const val DEBUG_FREE_MINUTES = 5
        private const val DEBUG_BONUS_MINUTES = 10
    }
}
