/*
 * Drives the lesson result summary screen. `initialize` stores the lesson id, lesson type and
 * streak, picks a `ResultAppearance` from the lesson type, and then launches
 * `EvaluateLessonContinuation` with the arguments. Screen state lives in `MutableStateFlow`s
 * exposed read-only, and the leave-review button visibility is derived by combining the summary
 * with the reveal-finished flag. User and animation callbacks turn into `LessonEffect`s sent
 * through `actions`, often after delays and vibrations. Dropdown notification calls are delegated
 * to the injected view model.
 */
package app.drarinex.evaluation

import androidx.lifecycle.viewModelScope
import timer.TimerVisibility as ReviewButtonVisibility
import audioplayer.AudioPlayer
import app.base.BaseViewModel
import events.ActionChannels
import events.EventChannel
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummaryArgs
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.User
import crash.CrashReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.lesson4.LessonRepository
import app.dropdown.DropDownNotificationViewModel
import analytics2.SettingsStore
import user.repository.UserRepository
import vibration.Vibrator2
import vibration.ClickVibration
import vibration.SelectionVibration
import vibration.SuccessVibration

class LessonResultSummaryViewModelImpl(
    crashlytics: CrashReporter,
    userRepository: UserRepository,
    val lessonRepository: LessonRepository,
    val analytics2: SettingsStore,
    private val vibrator: Vibrator2,
    private val dropdownNotificationViewModel: DropDownNotificationViewModel,
    private val audioPlayer: AudioPlayer,
    private val reachedGoalAudioUri: String
): BaseViewModel(crashlytics, userRepository), LessonResultSummaryContract, DropDownNotificationViewModel by dropdownNotificationViewModel {

    /**
     * Delays in milliseconds: before the first star, before each later star, and before the
     * success vibration.
     */
    companion object {
        private const val ONE_STAR_FILL_DELAY_MS = 300L
        private const val STAR_FILL_DELAY_MS = 200L
        private const val LEAVE_REVIEW_BUTTON_SHOW_DELAY_MS = 750L
    }

    /**
     * This default stays in place until `initialize` maps the real lesson type.
     */
    private val _appearance = MutableStateFlow(ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS)
    private val appearance = _appearance.asStateFlow()
    /**
     * This is a getter rather than a stored initializer, so it can sit above `_resultSummary`
     * without reading it before it is assigned.
     */
    internal val mutableResultSummary get() = _resultSummary
    /**
     * Both flags start false, so the leave-review button stays hidden until something sets
     * `showLessonFeedback`.
     */
    private val _resultSummary = MutableStateFlow(LessonResultSummary(showInAppReview = false, showLessonFeedback = false))
    private val resultSummary = _resultSummary.asStateFlow()
    private val lessonType = MutableStateFlow<LessonType?>(null)
    private val _streak = MutableStateFlow<EarnedStreak?>(null)
    private val streak = _streak.asStateFlow()
    /**
     * Stays 0 until `initialize` runs, and `onRetry` sends whatever value it holds.
     */
    private val lessonId = MutableStateFlow(0L)
    private val isRevealFinished = MutableStateFlow(false)
    internal val revealFinishedState get() = isRevealFinished
    /**
     * SHOW needs both flags: feedback true with reveal false gives HIDE. Eager sharing makes
     * `UNINITIALIZED` visible only until the first combined value arrives.
     */
    private val leaveReviewButtonVisibility = resultSummary.combine(isRevealFinished) { state, isRevealFinished ->
        if (state.showLessonFeedback && isRevealFinished) {
            ReviewButtonVisibility.SHOW
        } else {
            ReviewButtonVisibility.HIDE
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ReviewButtonVisibility.UNINITIALIZED)
    override val actions: EventChannel<LessonEffect> = ActionChannels.create(this)
    internal val actionEvents get() = actions

    override fun initialize(
        lessonId: Long,
        lessonResultSummary: LessonResultSummaryArgs,
        streak: EarnedStreak?
    ) {
        this.lessonType.value = lessonResultSummary.lessonType
        this._streak.value = streak
        this.lessonId.value = lessonId

        // Several lesson types share each appearance. Any type not listed, including regular
        // lessons, falls to `CORRECT_ANSWERS_WITH_STARS`.
        this._appearance.value = when(lessonResultSummary.lessonType) {
            LessonType.BONUS_LESSON,
            LessonType.LEVEL_UP,
            LessonType.EXPRESSION_EXERCISE,
            LessonType.VOCABULARY_PRACTICE,
            LessonType.ONBOARDING_LESSON,
            LessonType.WEEKLY,
            LessonType.GRAMMAR_PRACTICE -> ResultAppearance.CORRECT_ANSWERS_WITHOUT_STARS
            LessonType.CHAT_BOT -> ResultAppearance.SUBTITLE_WITH_GOALS_AND_STARS
            LessonType.AI_CHAT_BOT -> ResultAppearance.SUBTITLE_WITHOUT_GOALS_WITH_STARS
            LessonType.PLACEMENT_TEST -> ResultAppearance.PLACEMENT_TEST
            LessonType.PA_EXAM_FOR_LEVEL,
            LessonType.PA_EXAM_FOR_TOPIC -> ResultAppearance.PA_EXAM
            else -> ResultAppearance.CORRECT_ANSWERS_WITH_STARS
        }
        // Evaluation runs in `viewModelScope`, so `initialize` returns before it finishes.
        viewModelScope.launch { EvaluateLessonContinuation(this@LessonResultSummaryViewModelImpl, lessonResultSummary).invoke() }
    }

    /**
     * `!!` throws `NullPointerException` before any request is made if either language is null.
     */
    internal suspend fun resetUserToOriginalTargetLanguage(user: User) {
        // Errors from the language update go to ResetLanguageContinuation. collect() suspends until
        // the flow completes.
        userRepository.updateLanguages(user.targetLanguage!!, user.sourceLanguage!!)
            .catchErrors { onError { ResetLanguageContinuation(this@LessonResultSummaryViewModelImpl, user)(it); false } }
            .collect()
    }

    /** The error is shown with the retry that [onRetry] hands back. */
    internal fun <T> collectWithErrorHandling(flow: Flow<T>, onRetry: () -> (Throwable) -> Unit): Flow<T> =
        withErrorHandling(flow, onRetry())

    /**
     * This suspends the caller for 750 ms, reusing the review-button delay, before the success
     * vibration.
     */
    internal suspend fun onLessonCompletedHapticFeedback() {
        delay(LEAVE_REVIEW_BUTTON_SHOW_DELAY_MS)
        vibrator.vibrate(SuccessVibration)
    }

    override fun getActionEvents(): EventChannel<LessonEffect> {
        return actions
    }

    /**
     * Sends a navigation effect to the leave-review flow carrying the current lesson id.
     */
    override fun onRetry() {
        actions.send(LessonEffect.NavigateToLeaveReview(lessonId.value))
    }

    /**
     * The click vibration fires immediately. The effect is chosen in priority order: PA exam types
     * close, otherwise a recommended level is returned, otherwise navigation goes to the progress
     * summary with the current streak.
     */
    override fun onPrimaryButtonClicked() {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            val currentSummary = resultSummary.first()
            val effect = when {
                listOf(LessonType.PA_EXAM_FOR_LEVEL, LessonType.PA_EXAM_FOR_TOPIC).contains(lessonType.first()) -> LessonEffect.CloseEffect
                currentSummary.recommendedLevel != null -> LessonEffect.ReturnRecommendedLevel(currentSummary.recommendedLevel)
                else -> LessonEffect.NavigateToUserProgressSummary(currentSummary, streak.value)
            }
            actions.send(effect)
        }
    }

    /**
     * Nothing plays when `actualReachedStars` is null, and 0 stars skips the loop. For 3 stars:
     * wait 300 ms, then star 1; wait 200 ms, then star 2; wait 200 ms, then star 3, for 700 ms in
     * total.
     */
    override fun onLayoutAnimationEnd() {
        viewModelScope.launch {
            val starsToBeFilled = resultSummary.value.actualReachedStars ?: return@launch

            for (index in 0 until starsToBeFilled) {
                val delayBeforeFill = if (index == 0) ONE_STAR_FILL_DELAY_MS else STAR_FILL_DELAY_MS
                delay(delayBeforeFill)


                actions.send(LessonEffect.PlayStarAnimation(index + 1))
                vibrator.vibrate(SelectionVibration)

                // Sound and confetti come only with the last star of exactly three stars, so 1 or
                // 2 stars get neither.
                if (starsToBeFilled == 3 && index == starsToBeFilled - 1) {
                    actions.send(LessonEffect.Play3StarsSound)
                    actions.send(LessonEffect.PlayConfettiAnimation)
                }
            }
        }
    }

    /**
     * Clearing `showLessonFeedback` also switches `leaveReviewButtonVisibility` to HIDE.
     */
    override fun onUserReturnedFromLeaveReviewFlow() {
        _resultSummary.value = _resultSummary.value.copy(showLessonFeedback = false)
    }

    override fun observeSummary(): StateFlow<LessonResultSummary> = resultSummary

    override fun observeState(): StateFlow<ReviewButtonVisibility> = leaveReviewButtonVisibility

    /**
     * Despite its name, this returns the appearance flow, not the action events.
     */
    override fun observeEvents(): StateFlow<ResultAppearance> = appearance

    fun getStreak(): StateFlow<EarnedStreak?> = streak
}
