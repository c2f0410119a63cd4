/*
 * Holds a lesson result summary and an optional earned streak, derives skill labels and learned
 * expressions from the summary, and turns screen events into actions sent on one event channel.
 * setArguments fills the state flows and then sends a timed run of actions. onPrimaryButtonClicked
 * and onLevelTextViewFadeIn read that stored state, so they expect setArguments to have run first.
 * All delays run in viewModelScope coroutines.
 */
package app.userprogress

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.learning.expression.Expression
import crash.CrashReporter
import events.EventChannel
import events.ActionChannels
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.repository.UserRepository
import vibration.SuccessVibration
import vibration.ClickVibration
import vibration.Vibrator2

class UserProgressSummaryViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository),
    LessonResultViewModel {

    /**
     * Placeholder summary with review and feedback turned off, kept until setArguments replaces
     * it.
     */
    private val _resultSummary = MutableStateFlow(
        LessonResultSummary(
            showInAppReview = false,
            showLessonFeedback = false
        )
    )
    override val resultSummary: StateFlow<LessonResultSummary> = _resultSummary.asStateFlow()

    private val _showOldLevel = MutableStateFlow(false)
    override val showOldLevel: StateFlow<Boolean> = _showOldLevel.asStateFlow()

    /**
     * Known keys become labelled items and unknown keys are dropped, so keys speaking and math
     * give one Speaking item. A null skillTypes list emits nothing and the previous list stays.
     * Eager sharing makes the value readable at once, starting from an empty list.
     */
    override val skillItems: StateFlow<List<LabelledItemModel>> = _resultSummary
        .mapNotNull {
            it.skillTypes?.mapNotNull { type ->
                when (type.key) {
                    "speaking" -> LabelledItemModel.Speaking(type.name)
                    "listening" -> LabelledItemModel.Listening(type.name)
                    "vocabulary" -> LabelledItemModel.Vocabulary(type.name)
                    "reading" -> LabelledItemModel.Reading(type.name)
                    "writing" -> LabelledItemModel.Writing(type.name)
                    else -> null
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * A summary with null learnedExpressions is skipped, so the last list is kept.
     */
    override val learnedExpressions: StateFlow<List<Expression>> = _resultSummary
        .mapNotNull { it.learnedExpressions }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val actions: EventChannel<LearnAction> = ActionChannels.create(this)

    private val _streak = MutableStateFlow<EarnedStreak?>(null)
    override val streak: StateFlow<EarnedStreak?> = _streak.asStateFlow()

    override fun hideOldLevel() {
        _showOldLevel.value = false
    }

    /**
     * Suspends the calling coroutine, so in setArguments the 100 ms wait also pushes back every
     * later action.
     */
    private suspend fun vibrateAfterDelay() {
        delay(100)
        vibrator.vibrate(SuccessVibration)
    }

    override fun onClose() {
        actions.send(LearnAction.NavigateToInfo)
    }

    /**
     * The click vibration plays at once, and the action is chosen in a coroutine.
     */
    override fun onPrimaryButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            val summary = resultSummary.first()
            // Sales info, when present, becomes a preloaded sales mode for the next screen.
            val preloadedLesson = summary.salesInfo
                ?.let { SalesMode.Preloaded(it) }

            // With no streak, sales info leads to NavigateToLesson and its absence to
            // NavigateToInfo. With a streak, NavigateToRendaTo is sent with the streak, and its
            // mode may be null.
            val action = when (val streak = streak.value) {
                null -> when {
                    preloadedLesson != null -> LearnAction.NavigateToLesson(preloadedLesson)
                    else -> LearnAction.NavigateToInfo
                }
                else -> LearnAction.NavigateToRendaTo(
                    streak = streak,
                    mode = preloadedLesson
                )
            }

            actions.send(action)
        }
    }

    /**
     * The review request goes out before any state changes. The last three actions follow after
     * 400 + 100 + 1500 = 2000 ms.
     */
    override fun setArguments(resultSummary: LessonResultSummary, streak: EarnedStreak?) {
        viewModelScope.launch {
            if (resultSummary.showInAppReview) {
                actions.send(LearnAction.RequestInAppReview)
            }

            _resultSummary.value = resultSummary
            // The non-null assertion throws if the summary has no user, which ends this coroutine
            // before any later action is sent.
            _showOldLevel.value = resultSummary.user!!.level.isLevelUp
            _streak.value = streak

            delay(400L)

            actions.send(LearnAction.NavigateToProWelcome)

            vibrateAfterDelay()
            delay(1500L)

            actions.send(LearnAction.NavigateToPromotionError)

            actions.send(
                LearnAction.NavigateToSales(
                    levelUpAmount = resultSummary.user.level.levelUpRatio,
                    animateArcNgButtonForRank = resultSummary.user.level.isLevelUp
                )
            )

            actions.send(LearnAction.Loading)
        }
    }

    /**
     * After 600 ms, sends NavigateToSales with the stored level-up ratio and the rank animation
     * turned off.
     */
    override fun onLevelTextViewFadeIn() {

        viewModelScope.launch {
            delay(600)

            val levelUpAmount = resultSummary.value.user!!.level.levelUpRatio

            actions.send(
                LearnAction.NavigateToSales(
                    levelUpAmount = levelUpAmount,
                    animateArcNgButtonForRank = false
                )
            )
        }

    }

}
