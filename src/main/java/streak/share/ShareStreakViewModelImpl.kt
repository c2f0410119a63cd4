/*
 * View model for the share-streak screen. It keeps the streak set by the screen in a StateFlow and
 * turns captureAndShare calls into a CaptureAndShare action on its channel. It also derives the
 * target-language icon from the user's learning results.
 */
package streak.share

import androidx.lifecycle.viewModelScope
import events.ActionChannels
import events.EventChannel
import app.base.BaseViewModel
import crash.CrashReporter
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import user.repository.UserRepository

class ShareStreakViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
) : BaseViewModel(crashlytics, userRepository), ShareStreakView
{
    override val actions: EventChannel<ShareStreakAction> = ActionChannels.create(this)

    override fun captureAndShare()
    {
        // The fragment's ActionCollector handles this action by sharing its content view.
        actions.send(ShareStreakAction.CaptureAndShare)
    }

    private val _currentStreak = MutableStateFlow<EarnedStreak?>(null)

    override val currentStreak: StateFlow<EarnedStreak?> = _currentStreak.asStateFlow()

    override fun setCurrentStreak(currentStreak: EarnedStreak)
    {
        _currentStreak.value = currentStreak
    }

    // Starts as null and follows the user flow, within viewModelScope, whenever sharingStarted
    // allows.
    override val targetLanguageIconRes: StateFlow<Int?> =
        TargetLanguageIconFlow(userRepository.getLearningResults(100L))
            .stateIn(viewModelScope, started = sharingStarted(), initialValue = null)
}
