/*
 * Turns a week of streak data into list items and then into display groups with counter
 * animations. toDayItems maps each day to a StreakDayItem whose icon and animation depend on the
 * day's status and the display mode. When either neighbouring week is connected, it also wraps the
 * days in connection items. groupStreakItems then measures the first active run, derives the count
 * the counter animates from, and splits consecutive items into groups classified by statusToGroup.
 * Active groups get a StreakAnimation whose icon comes from streakRangeIcon.
 */
package app.activity

import app.streak.AnimationMode
import app.streak.ConnectionType
import app.streak.DayAnimation
import app.streak.StreakDisplayMode
import app.streak.ShownIn
import app.streak.StreakAnimation
import app.streak.StreakDay2
import app.streak.StreakGroupType
import app.streak.StreakStatus
import app.streak.WeekPosition
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.DayIconUiState
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.EarnedStreak
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakConnectionItem
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayItem
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakDayUiModel
import com.belriria.student.feature.dashboard.learning.lesson.streak.model.StreakItem

// Resource for the streak counter animation going from one day count to the next.
fun streakRangeIcon(from: Int, to: Int): Int? = when {
    // Equal or decreasing counts give null, which callers turn into iconMode 0; only steps of one
    // or two days up to 9 are listed, so a pair such as 0 to 2 or 8 to 10 throws.
    from >= to -> null
    from == 0 && to == 1 -> 2131951646
    from == 1 && to == 2 -> 2131951647
    from == 1 && to == 3 -> 2131951648
    from == 2 && to == 3 -> 2131951649
    from == 2 && to == 4 -> 2131951650
    from == 3 && to == 4 -> 2131951651
    from == 3 && to == 5 -> 2131951652
    from == 4 && to == 5 -> 2131951653
    from == 4 && to == 6 -> 2131951654
    from == 5 && to == 6 -> 2131951655
    from == 5 && to == 7 -> 2131951656
    from == 6 && to == 7 -> 2131951657
    from == 6 && to == 8 -> 2131951658
    from == 7 && to == 8 -> 2131951659
    from == 7 && to == 9 -> 2131951660
    from == 8 && to == 9 -> 2131951661
    else -> throw IllegalArgumentException("Invalid range of streak days! from=$from, to=$to")
}

/**
 * The four active and animating statuses form a live streak and the two inactive ones a broken
 * streak; everything else, such as EMPTY and MISSED, stays ungrouped.
 */
fun statusToGroup(status: StreakStatus) = when (status) {
    StreakStatus.SAVED_ACTIVE,
    StreakStatus.EARNED_ACTIVE,
    StreakStatus.ANIMATE_TO_SAVED,
    StreakStatus.ANIMATE_TO_EARNED -> StreakGroupType.ACTIVE_STREAK

    StreakStatus.EARNED_INACTIVE, StreakStatus.SAVED_INACTIVE -> StreakGroupType.DEAD_STREAK

    else -> StreakGroupType.UNGROUPED
}

fun EarnedStreak.toDayItems(
    mode: StreakDisplayMode
): List<StreakItem> {
    // Index of the latest earned-active day, or -1 when there is none, in which case no earned or
    // saved day animates.
    val currentDayIndex = days.indexOfLast {
        it.status == StreakStatus.EARNED_ACTIVE
    }
    val items = days.map { day ->
        val (iconRes, animation) = when (day.status) {
            StreakStatus.EMPTY -> R.drawable.vd_streak_day_empty to DayAnimation.NONE
            StreakStatus.EARNED_INACTIVE -> R.drawable.vd_streak_day_done to DayAnimation.NONE
            StreakStatus.SAVED_INACTIVE -> R.drawable.vd_streak_day_star to DayAnimation.NONE
            StreakStatus.EARNED_ACTIVE -> {
                // Only the latest earned-active day can animate; earlier earned-active days get
                // the in-progress icon directly.
                val shouldAnimate = days.indexOf(day) == currentDayIndex
                val animation =
                    if (shouldAnimate && mode == StreakDisplayMode.PLAY_ANIMATION) DayAnimation.ANIMATE_TO_COMPLETED
                    else DayAnimation.NONE
                // The animating day starts from the empty icon in both animation modes, so the
                // animation has a starting state to draw from.
                val localIcon =
                    if (shouldAnimate && (mode == StreakDisplayMode.PLAY_ANIMATION || mode == StreakDisplayMode.ANIMATION_INITIAL_STATE)) R.drawable.vd_streak_day_empty
                    else R.drawable.vd_streak_day_in_progress
                localIcon to animation
            }
            StreakStatus.SAVED_ACTIVE -> {
                // Targets the day just before the latest earned one, e.g. with currentDayIndex 4
                // only the saved day at index 3 animates to saved.
                val shouldAnimate = days.indexOf(day) == currentDayIndex - 1
                val animation =
                    if (shouldAnimate && mode == StreakDisplayMode.PLAY_ANIMATION) DayAnimation.ANIMATE_TO_SAVED
                    else DayAnimation.NONE
                // The saved day that animates starts from the freeze icon in both animation modes;
                // other saved days show the freeze-animation-to icon.
                val localIcon =
                    if (shouldAnimate && (mode == StreakDisplayMode.PLAY_ANIMATION || mode == StreakDisplayMode.ANIMATION_INITIAL_STATE)) R.drawable.vd_streak_day_freeze
                    else R.drawable.vd_streak_day_freeze_animation_to
                localIcon to animation
            }
            StreakStatus.MISSED -> R.drawable.vd_streak_day_freeze to DayAnimation.NONE
            StreakStatus.ANIMATE_TO_EARNED -> R.drawable.vd_streak_day_empty to DayAnimation.NONE
            StreakStatus.ANIMATE_TO_SAVED -> R.drawable.vd_streak_day_empty to DayAnimation.NONE
        }
        StreakDayItem(
            position = day.dayIndex,
            uiModel = StreakDayUiModel(
                name = day.name,
                state = DayIconUiState(
                    iconRes = iconRes,
                    animation = animation
                )
            ),
            status = day.status,
        )
    }.toMutableList<StreakItem>()

    // connections are shown when either the previous or the next week has one
    var isConnectionVisible = false
    if (this.previousWeekConnection != ConnectionType.EMPTY || this.nextWeekConnection != ConnectionType.EMPTY) {
        isConnectionVisible = true
    }
    // Both connection items are added together, even if one side is EMPTY, so seven days become
    // nine items with the previous week first and the next week last.
    return if (isConnectionVisible) {
        items.add(
            index = 0,
            element = StreakConnectionItem(
                status = when (this.previousWeekConnection) {
                    ConnectionType.EARNED_ACTIVE -> StreakStatus.EARNED_ACTIVE
                    ConnectionType.EMPTY -> StreakStatus.EMPTY
                    ConnectionType.EARNED_INACTIVE -> StreakStatus.EARNED_INACTIVE
                },
                weekPosition = WeekPosition.PREVIOUS_WEEK,
            )
        )
        items.add(
            index = items.size,
            element = StreakConnectionItem(
                status = when (this.nextWeekConnection) {
                    ConnectionType.EARNED_ACTIVE -> StreakStatus.EARNED_ACTIVE
                    ConnectionType.EMPTY -> StreakStatus.EMPTY
                    ConnectionType.EARNED_INACTIVE -> StreakStatus.EARNED_INACTIVE
                },
                weekPosition = WeekPosition.NEXT_WEEK,
            )
        )
        items
    } else {
        items
    }
}

fun List<StreakItem>.groupStreakItems(
    lottieCommand: AnimationMode,
    shownIn: ShownIn
): List<StreakDay2> {
    // An empty list yields no groups, so later index lookups are never made on an empty list.
    if (isEmpty()) return emptyList()
    val activeStatuses = listOf(
        StreakStatus.EARNED_ACTIVE,
        StreakStatus.SAVED_ACTIVE,
        StreakStatus.ANIMATE_TO_EARNED,
        StreakStatus.ANIMATE_TO_SAVED,
    )
    var nextActiveStreakIndex: Int = -1
    var currentStreakDays = 0
    var nextStreakDays = 0

    // Walks backwards from the end; after previous() returns an item, nextIndex() equals that
    // item's index, so positionIndex ends at the last earned or animating-to-earned item, or -1.
    listIterator(size).run {
        var positionIndex = -1
        while (hasPrevious()) {
            val item = previous()
            if (item.status == StreakStatus.EARNED_ACTIVE || item.status == StreakStatus.ANIMATE_TO_EARNED) {
                positionIndex = nextIndex()
                break
            }
        }
        nextActiveStreakIndex = positionIndex
    }

    // Current streak calculations: length of the first run of active days
    run streak@{
        // Counts active items until the first active run ends, so for EMPTY, EARNED, SAVED,
        // EARNED, EMPTY the count is 3; connection items with an active status count too.
        forEachIndexed { index, item ->
            when (index) {
                in indices -> {
                    val baseConditionMet = activeStatuses.contains(item.status)
                    if (baseConditionMet) {
                        if (index == lastIndex) {
                            currentStreakDays++
                            return@streak
                        }
                        val neighbour = this[index + 1].status
                        if (!activeStatuses.contains(neighbour)) {
                            currentStreakDays++
                            return@streak
                        }
                        currentStreakDays++
                    }
                }
            }
        }
    }

    // Next streak calculations
    let {
        // This is the streak length before the latest day. An earned predecessor takes off 1 and a
        // saved one takes off 2, unless that leaves 0, in which case the length is kept and no icon
        // animates. For example, a run of 4 with a saved day before the last earned
        // day gives 2, and the icon animates 2 to 4. It stays 0 for runs of 0 or 1. The check > 0
        // keeps the index - 1 lookup in bounds.
        if (currentStreakDays > 1) {
            // When a saved predecessor leaves 0, from and to become equal, so streakRangeIcon
            // returns null and the group gets iconMode 0.
            nextStreakDays = when {
                (nextActiveStreakIndex > 0
                        && (this[nextActiveStreakIndex - 1].status == StreakStatus.EARNED_ACTIVE
                        || this[nextActiveStreakIndex - 1].status == StreakStatus.ANIMATE_TO_EARNED)
                        ) -> currentStreakDays - 1

                (nextActiveStreakIndex > 0
                        && (this[nextActiveStreakIndex - 1].status == StreakStatus.SAVED_ACTIVE
                        || this[nextActiveStreakIndex - 1].status == StreakStatus.ANIMATE_TO_SAVED)
                        ) -> (currentStreakDays - 2).takeIf { it > 0 } ?: currentStreakDays

                else -> 0
            }
        }
    }

    // Items are grouped in order; accumulator holds the group still being built and is closed when
    // the classification changes.
    val result = mutableListOf<StreakDay2>()
    var accumulator: MutableList<StreakItem> = mutableListOf()
    forEach { item ->
        when {
            accumulator.isEmpty() -> accumulator.add(item)
            else -> {
                val previousItem = accumulator.last()
                // The group type comes from the group's last item, so a group that ends in MISSED
                // is labelled ungrouped.
                val previousGroupType = previousItem.status.let(::statusToGroup)
                val currentGroupType = item.status.let(::statusToGroup)

                // A missed or saved day right after an active item joins the active group. For
                // EARNED, MISSED, EARNED, the second EARNED follows MISSED, which is ungrouped, so
                // it starts a new group.
                val shouldBeInActiveGroup =
                    previousGroupType == StreakGroupType.ACTIVE_STREAK && item.status == StreakStatus.MISSED
                            || previousGroupType == StreakGroupType.ACTIVE_STREAK && item.status == StreakStatus.SAVED_ACTIVE

                val groupChanged =
                    previousGroupType != currentGroupType && shouldBeInActiveGroup.not()

                if (groupChanged) {

                    // Every active group gets the same counts, because they are computed once for
                    // the whole list. Counts outside streakRangeIcon's table, such as 9 to 10,
                    // throw from here.
                    fun getAnimationTest(): StreakAnimation? {
                        return if (previousGroupType == StreakGroupType.ACTIVE_STREAK) StreakAnimation(
                            iconMode = streakRangeIcon(
                                from = nextStreakDays,
                                to = currentStreakDays,
                            )
                                ?: 0,
                            lottieMode = lottieCommand
                        )
                        else null
                    }
                    val streakDay2 = StreakDay2(
                        groupType = previousGroupType,
                        items = accumulator,
                        animations = getAnimationTest(),
                        shownIn = shownIn,
                    )
                    result.add(streakDay2)
                    // Starts a fresh list, so the closed group keeps its own item list.
                    accumulator = mutableListOf(item)
                } else {
                    accumulator.add(item)
                }
            }
        }
    }

    // Closes the final group, which the loop never closes itself because no later item triggers a
    // change.
    if (accumulator.isNotEmpty()) {
        val previousGroupType = accumulator.last().status.let(::statusToGroup)

        fun getAnimationsTest(): StreakAnimation? {
            return if (previousGroupType == StreakGroupType.ACTIVE_STREAK) StreakAnimation(
                iconMode = streakRangeIcon(
                    from = nextStreakDays,
                    to = currentStreakDays
                )
                    ?: 0,
                lottieMode = lottieCommand
            )
            else null
        }
        val streakDay2 = StreakDay2(
            groupType = previousGroupType,
            items = accumulator,
            animations = getAnimationsTest(),
            shownIn = shownIn,
        )
        result.add(streakDay2)
    }
    return result
}
