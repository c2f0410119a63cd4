/*
 * Drives the streak reveal on the lesson result screen. The host passes in the earned streak and
 * an optional sales mode, and it reports each animation phase through the start and finish
 * callbacks. Each callback moves one shared animState flow forward, and the display mode,
 * milestone banner, grouped day items and shown streak count are all derived from the streak and
 * that state. About half a second after creation, the view model either starts the content reveal
 * or sends the milestone's group and item position. User events become StreakAction values on the
 * actions channel.
 */
package app.activity

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import events.ActionChannels
import events.EventChannel
import crash.CrashReporter
import eventbus.EventBus
import eventbus.ViewEvent
import vibration.SelectionVibration
import vibration.ClickVibration
import vibration.Vibrator2
import usersettings.ConsentType
import usersettings.UserSettingsRepository
import app.streak.AnimationMode
import app.streak.BannerState
import app.streak.DayItemsUiState
import app.streak.RevealAnimState
import app.streak.StreakStatus
import app.streak.StreakDisplayMode
import app.streak.ShownIn
import app.streak.StreakDay2
import app.widget.factory.AvailabilityChecker
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayItem
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakMilestone
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import user.repository.UserRepository

/**
 * Every derived StateFlow here uses viewModelScope and the inherited sharingStarted policy, so a
 * flow's value is its initial value until that policy starts it.
 */
internal class LessonResultStreakViewModel(
    crashlytics: CrashReporter,
    private val availabilityChecker: AvailabilityChecker,
    private val userSettingsRepository: UserSettingsRepository,
    userRepository: UserRepository,
    private val eventBus: EventBus,
    private val vibrator: Vibrator2
) : BaseViewModel(crashlytics, userRepository), MilestoneViewModel {

    //
    // 1. Inputs, intermediary states, outputs
    //

    // Inputs
    override val isStreakIntroNeeded = userSettingsRepository.observeConsent(
        type = ConsentType.STREAK_INTRO_SHOWN,
        defaultValue = false
    )
        .map { isShown -> !isShown }
        .stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = false,
        )
    /**
     * The stored consent flag means the intro was already shown, so it is inverted; the initial
     * false counts as "not needed" until the repository emits.
     */
    override val isStreakWidgetIntroNeeded = userSettingsRepository.observeConsent(
        type = ConsentType.STREAK_WIDGET_INTRO_SHOWN,
        defaultValue = false
    )
        .map { isShown -> !isShown }
        .stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = false,
        )
    /**
     * This flag is set only after the fine print animation finishes, and a StreakWidgetChanged
     * event sets it back to false.
     */
    private var mutableShouldRecommendWidgetPin = MutableStateFlow(false)
    override val shouldRecommendWidgetPin = mutableShouldRecommendWidgetPin.asStateFlow()
    /**
     * The streak stays null until setEarnedStreak; every flow built on filterNotNull keeps its
     * initial value until then.
     */
    private val _streak = MutableStateFlow<EarnedStreak?>(null)
    private val streak = _streak.asStateFlow()
    /**
     * A null sales mode means the primary button never leads to Purchase.
     */
    private val mutableSalesMode = MutableStateFlow<SalesMode?>(null)

    private val _animState = MutableStateFlow(RevealAnimState.NOT_READY)
    override val animState = _animState.asStateFlow()
    private val streakDisplayMode: StateFlow<StreakDisplayMode> =
        animState.map { state ->
            when (state) {
                // Both NOT_READY and the content reveal fall to the else branch, so the days
                // render in their pre-animation state until the streak animation starts.
                RevealAnimState.PLAY_STREAK_ANIM -> StreakDisplayMode.PLAY_ANIMATION
                RevealAnimState.PLAY_FINE_PRINT_ANIM,
                RevealAnimState.FINISHED,
                    -> StreakDisplayMode.STATIC_FINAL_STATE

                else -> StreakDisplayMode.ANIMATION_INITIAL_STATE
            }
        }.stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = StreakDisplayMode.ANIMATION_INITIAL_STATE,
        )

    // Intermediary states
    val milestone: StateFlow<StreakMilestone?> = streak.filterNotNull().map { streak ->
        streak.days
            .firstOrNull { it.milestone != null }
            ?.let { day ->
                StreakMilestone(
                    title = day.milestone!!,
                    day = day,
                )
            }
    }.stateIn(viewModelScope, sharingStarted, null)
    /**
     * The banner is null whenever no day in the streak carries a milestone, because only the first
     * such day is used.
     */
    override val milestoneUiState: StateFlow<BannerState?> =
        combine(streak.filterNotNull(), milestone, streakDisplayMode) { streak, current, mode ->
            current ?: return@combine null
            val days = streak.days
            val day = current.day
            val isEarnedOrSaved = day.status in listOf(
                StreakStatus.EARNED_ACTIVE,
                StreakStatus.SAVED_ACTIVE,
                StreakStatus.EARNED_INACTIVE,
                StreakStatus.SAVED_INACTIVE,
            )
            // This is the last EARNED_ACTIVE day, or -1 if there is none. Example: for statuses
            // [EARNED_ACTIVE, SAVED_ACTIVE, EARNED_ACTIVE], activeIndex is 2.
            val activeIndex = days.indexOfLast { it.status == StreakStatus.EARNED_ACTIVE }
            val isOccurredDuringLastEarnedStreak =
                when (day.status) {
                    StreakStatus.EARNED_ACTIVE -> {
                        days.indexOf(day) == activeIndex
                    }

                    StreakStatus.SAVED_ACTIVE -> {
                        // A saved milestone counts only if it sits directly before the last earned
                        // day; in the example above, a SAVED_ACTIVE milestone at index 1 matches
                        // because 1 == 2 - 1.
                        days.indexOf(day) == activeIndex - 1
                    }

                    else -> false
                }
            // Before and during the streak animation, a milestone on the latest earned day is
            // shown as not yet earned; only STATIC_FINAL_STATE shows it earned.
            val isEarned = when (mode) {
                StreakDisplayMode.ANIMATION_INITIAL_STATE,
                StreakDisplayMode.PLAY_ANIMATION,
                    -> isEarnedOrSaved && !isOccurredDuringLastEarnedStreak

                StreakDisplayMode.STATIC_FINAL_STATE -> {
                    isEarnedOrSaved
                }
            }
            // The banner flag is true only while the streak animation is playing, not once the
            // final state is reached.
            val isOccurredDuringLastEarnedStreakAndPlaying =
                isOccurredDuringLastEarnedStreak && mode == StreakDisplayMode.PLAY_ANIMATION

            BannerState(
                title = current.title,
                isEarned = isEarned,
                isOccurredDuringLastEarnedStreak = isOccurredDuringLastEarnedStreakAndPlaying
            )
        }.stateIn(viewModelScope, sharingStarted, null)
    /**
     * The function reference calls toDayItems(streak, mode) again each time the streak or the
     * display mode changes.
     */
    private val streakItems = combine(
        streak.filterNotNull(),
        streakDisplayMode,
        EarnedStreak::toDayItems,
    ).stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = emptyList()
    )

    // Outputs
    override val label = streak.map { it?.subTitle }
        .stateIn(viewModelScope, sharingStarted, null)
    /**
     * Like label, this stays null until a streak is set.
     */
    override val finePrint = streak.map { it?.description }
        .stateIn(viewModelScope, sharingStarted, null)
    override val streakGroups = combine(streakItems, animState) { items, anim ->
        val mode = when {
            anim == RevealAnimState.PLAY_STREAK_ANIM -> AnimationMode.PLAY
            // This comparison depends on the enum's declaration order: PLAY_FINE_PRINT_ANIM and
            // every constant declared after it snap the groups to their end state.
            anim.ordinal >= RevealAnimState.PLAY_FINE_PRINT_ANIM.ordinal -> AnimationMode.SNAP_TO_END
            else -> AnimationMode.IDLE
        }
        items.groupStreakItems(mode, ShownIn.LESSON_RESULT)
    }.stateIn(viewModelScope, sharingStarted, emptyList())
    override val currentStreak = combine(streak.filterNotNull(), animState) { streak, anim ->
        val current = streak.currentStreak
        // The count shows one less until the streak animation starts. Example: a currentStreak of
        // 5 shows 4 in NOT_READY and PLAY_CONTENT_REVEAL_ANIM, and 5 from PLAY_STREAK_ANIM on; a
        // streak of 0 shows -1.
        if (anim == RevealAnimState.NOT_READY || anim == RevealAnimState.PLAY_CONTENT_REVEAL_ANIM) current - 1 else current
    }.stateIn(viewModelScope, sharingStarted, 0)

    // Derived states
    private val shouldPlayStreakAnimation = animState
        .map { it == RevealAnimState.PLAY_STREAK_ANIM }
        .stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = false
        )
    private val dayItemsUiState = combine(streakItems, animState) { items, anim ->
        DayItemsUiState(
            dayItems = items, shouldPlayStreakAnimation = anim == RevealAnimState.PLAY_STREAK_ANIM
        )
    }.stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = DayItemsUiState(
            dayItems = listOf(), shouldPlayStreakAnimation = false
        )
    )

    // Actions
    override val actions: EventChannel<StreakAction> = ActionChannels.create<StreakAction>(this)


    //
    // 1. Inputs (states), outputs
    //

    override fun setEarnedStreak(
        streak: EarnedStreak,
        salesMode: SalesMode?
    )
    {
        // Storing the sales mode before the streak means it is already in place when streak-driven
        // flows recompute.
        mutableSalesMode.value = salesMode
        _streak.value = streak
    }

    override fun onFinePrintAnimationFinished()
    {
        // FINISHED is set synchronously, before the asynchronous widget check below.
        _animState.value = RevealAnimState.FINISHED
        viewModelScope.launch {
            // The pin is recommended only if the checker reports the widget available and the
            // widget intro consent is already recorded as shown; first() reads that flag once and
            // does not keep watching it.
            mutableShouldRecommendWidgetPin.value =
                availabilityChecker.isAvailable() &&
                    userSettingsRepository.observeConsent(
                        type = ConsentType.STREAK_WIDGET_INTRO_SHOWN,
                        defaultValue = false,
                    ).first()

            // Subscribe to pin events once the recommendation state is set.
            eventBus.subscribe(ViewEvent.StreakWidgetChanged::class) { _ ->
                mutableShouldRecommendWidgetPin.value = false
            }
        }
    }

    override fun onStreakAnimationStarted()
    {
        _animState.value = RevealAnimState.PLAY_STREAK_ANIM
    }

    override fun onFinePrintAnimationStarted()
    {
        _animState.value = RevealAnimState.PLAY_FINE_PRINT_ANIM
        // The state change comes before the action is sent, so collectors see PLAY_FINE_PRINT_ANIM
        // when they handle FinePrintAnimation.
        actions.send(StreakAction.FinePrintAnimation)
    }

    override fun onContentRevealAnimationStarted()
    {
        _animState.value = RevealAnimState.PLAY_CONTENT_REVEAL_ANIM
    }

    /**
     * This returns the milestone day's group index and its index inside that group by matching
     * StreakDayItem.position to the day's dayIndex. It falls back to (0, 0) when there is no
     * milestone, no day or dayIndex, or no match.
     */
    private fun findMilestonePosition(): Pair<Int, Int>
    {
        val currentMilestone = milestone.value ?: return Pair(0, 0)

        val targetDayIndex = currentMilestone.day?.dayIndex ?: return Pair(0, 0)

        // This reads only the current snapshot; while streakGroups still holds its initial empty
        // list, nothing matches and (0, 0) is returned.
        streakGroups.value.forEachIndexed { groupIndex, group ->
            val itemRelativeIndex = group.items.indexOfFirst { item ->
                item is StreakDayItem && item.position == targetDayIndex
            }
            if (itemRelativeIndex != -1) {
                return Pair(groupIndex, itemRelativeIndex)
            }
        }

        return Pair(0, 0)
    }


    //
    // 2. Life cycle
    //

    init {
        viewModelScope.launch {
            // The milestone is read once, after the delay, so a streak set within these 500 ms
            // decides which branch runs.
            delay(500)

            if (milestone.value == null) {
                // Without a milestone, the content reveal animation starts.
                onContentRevealAnimationStarted()
            } else {
                // With a milestone, its position in the streak groups is reported.
                val (groupIndex, itemIndex) = findMilestonePosition()
                // In this branch animState stays NOT_READY until one of the start callbacks is
                // called.
                actions.send(StreakAction.StreakPosition(groupIndex, itemIndex))
            }
        }
    }


    //
    // 3. Event handlers
    //

    override fun onPrimaryButtonClicked()
    {
        vibrator.vibrate(ClickVibration)
        viewModelScope.launch {
            // On a StateFlow, first() returns the current value right away, so a null sales mode
            // is taken as it is and not waited on.
            val salesMode = mutableSalesMode.first()
            val isIntroNeeded = isStreakIntroNeeded.first()
            val isWidgetIntroNeeded = isStreakWidgetIntroNeeded.first()
            // The checks run in order of priority. Example: if the intro is needed, StreakIntro is
            // sent whatever the sales mode; if neither intro is needed and a sales mode is set,
            // Purchase is sent.
            val action = when {
                isIntroNeeded -> StreakAction.StreakIntro(salesMode)
                isWidgetIntroNeeded -> StreakAction.WidgetIntro(salesMode)
                salesMode != null -> StreakAction.Purchase(salesMode)
                else -> StreakAction.Close
            }
            actions.send(action)
        }
    }

    override fun onDismissed()
    {
        // Dismissal sends its own Dismiss action, which is separate from the Close sent by the
        // close button and the primary button.
        actions.send(StreakAction.Dismiss)
    }

    override fun onCloseClicked() = actions.send(StreakAction.Close)

    // The widget pin recommendation leads to the widget intro, where the widget is pinned.
    override fun onBannerClicked() = actions.send(StreakAction.WidgetIntro(mutableSalesMode.value))

    /**
     * Light feedback uses the selection pattern, while the primary button uses the click pattern.
     */
    override fun onLightHapticRequested() {
        vibrator.vibrate(SelectionVibration)
    }

    override fun onShareStreakClicked()
    {
        // When no streak has been set, nothing is sent.
        streak.value?.let { actions.send(StreakAction.Share(it)) }
    }
}
