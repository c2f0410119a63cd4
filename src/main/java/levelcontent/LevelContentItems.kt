/*
 * Turns the level's items into Learn list rows, one row per item and in the same order, or the
 * placeholder rows when the level has no items. The first pass reads the progress map, keyed by
 * lesson id, and the set of lesson ids whose lock icon animates. The second pass reads only the
 * rows the first pass built and replaces header and lesson group rows with copies that carry
 * totals. Every other row passes through unchanged.
 */
package levelcontent

import app.lesson2.LessonProgress
import app.lesson2.SolutionStatus
import app.lesson3.ColorTheme
import app.lesson3.LineDecoratorAppearance
import app.lesson3.ListItem
import app.lesson3.NextLessonButtonType
import app.lesson3.Section
import app.lesson3.loadingLearnItems
import app.lessons.AvailabilityStatus
import app.level.model.LevelContentHeaderIcon
import app.level.model.LevelItem
import com.belriria.student.model.user.User
import levelinfo.LevelInfo

/**
 * The Learn list's rows for a level's content, the user and the lesson progress loaded so far
 * (the work LevelContentItemsContinuation does on a model of its own). Two passes: the first maps
 * each item using only itself and its direct neighbours, the second folds into each topic header
 * and lesson group the lessons that follow it.
 */
fun List<LevelItem>.buildLevelContentItems(
    levelInfo: LevelInfo,
    user: User,
    lessonsProgress: Map<Long, LessonProgress>,
    lessonIdsToAnimateLockIcon: Set<Long>
): List<ListItem> {
    // The first let's result, either the placeholder rows or the mapped rows, goes on to the
    // second let, so the placeholder rows also get the second pass.
    return this.let { levelItems ->
        // Placeholder items are shown while the level has no content yet.
        if (levelItems.isEmpty()) {
            loadingLearnItems
        } else {
            levelItems.mapIndexed { index, item ->
                val previousItem = if (index > 0) levelItems[index - 1] else null
                // The first item has no previous neighbour and the last has no next one; with
                // three items, index 2 gets a null nextItem.
                val nextItem = if (index < levelItems.size - 1) levelItems[index + 1] else null

                when (item) {
                    is LevelItem.Topic -> {
                        // Stars are summed over the topic's lessons in the
                        // second pass.
                        ListItem.HeaderItem(
                            id = item.id,
                            isLoading = false,
                            title = item.title,
                            subTitle = item.subTitle,
                            currentStars = null,
                            maxStars = null,
                            levelContentHeaderIcon = item.levelContentHeaderIcon,
                            type = Section.Topic(user.currentLevel)
                        )
                    }
                    is LevelItem.BonusLessonsGroup -> {
                        ListItem.HeaderItem(
                            id = item.id,
                            isLoading = false,
                            title = item.title,
                            subTitle = item.subTitle,
                            currentStars = null,
                            maxStars = null,
                            levelContentHeaderIcon = LevelContentHeaderIcon.START,
                            type = Section.Bonus
                        )
                    }
                    is LevelItem.LessonGroup -> {
                        ListItem.LessonGroupItem(
                            id = item.id,
                            isLoading = false,
                            title = item.title,
                            subTitle = item.subTitle,
                            lessonGroupNumber = item.lessonGroupNumber,
                            lessonCount = item.lessonNumber,
                            colorScheme = when (user.currentLevel) {
                                // The colour follows the user's current level: level 5 gives
                                // JUNGLE and -1 gives HONEY. Any other level, such as 0 or 13,
                                // falls to RED; the second pass may later turn it GOLD.
                                1 -> ColorTheme.BLUE
                                2 -> ColorTheme.GREEN
                                3 -> ColorTheme.YELLOW
                                4 -> ColorTheme.BLUSH
                                5 -> ColorTheme.JUNGLE
                                6 -> ColorTheme.MINT
                                7 -> ColorTheme.TEAL
                                8 -> ColorTheme.ICE
                                9 -> ColorTheme.SEPIA
                                10 -> ColorTheme.PURPLE
                                11 -> ColorTheme.ORANGE
                                12 -> ColorTheme.PLUM
                                -1 -> ColorTheme.HONEY
                                else -> ColorTheme.RED
                            },
                            leftImage = item.leftImage,
                            rightImage = item.rightImage
                        )
                    }
                    is LevelItem.LessonData -> {
                        val isPro = user.isPro
                        val progress = lessonsProgress[item.id]
                        // hasProgress also sets isLoading and clears the line decoration, so a
                        // lesson absent from the map is drawn as a locked, loading row with no
                        // lines.
                        val hasProgress = lessonsProgress.containsKey(item.id)
                        // A lesson with no progress entry is locked and shown
                        // as loading. Otherwise the server's availability
                        // decides.
                        val isLocked = !hasProgress || progress?.availability == AvailabilityStatus.LOCKED
                        // Lines are drawn between neighbouring lessons.
                        val shownType = when {
                            !hasProgress -> LineDecoratorAppearance.SHOW_NONE
                            // Neighbours are judged by item type, not by whether they have
                            // progress. In Topic, A, B, Group, lesson A gets SHOW_BOTTOM, B gets
                            // SHOW_TOP, and a lesson between two lessons gets SHOW_BOTH.
                            previousItem is LevelItem.LessonData && nextItem is LevelItem.LessonData -> LineDecoratorAppearance.SHOW_BOTH
                            previousItem is LevelItem.LessonData -> LineDecoratorAppearance.SHOW_TOP
                            nextItem is LevelItem.LessonData -> LineDecoratorAppearance.SHOW_BOTTOM
                            else -> LineDecoratorAppearance.SHOW_NONE
                        }
                        ListItem.LevelContentLessonItem(
                            id = item.id,
                            isLoading = !hasProgress,
                            title = item.title,
                            // The progress subtitle wins over the item's own.
                            subTitle = progress?.subTitle ?: item.subTitle,
                            lessonType = item.lessonType,
                            starsCount = progress?.stars,
                            solutionStatus = progress?.completionStatus ?: SolutionStatus.NOT_COMPLETED,
                            isLocked = isLocked,
                            shouldAnimateLockIcon = lessonIdsToAnimateLockIcon.contains(
                                item.id
                            ),
                            lineDecoratorAppearance = shownType,
                            nextLessonButtonType = if (item.id == levelInfo.level.currentLesson.id) {
                                // Only the lesson whose id equals the level's current lesson gets
                                // a button, and a null current lesson id matches none. A locked
                                // current lesson offers CONTINUE_WITH_PRO to a user without pro,
                                // while a pro user gets CONTINUE even when it is locked.
                                if (isLocked && !isPro) NextLessonButtonType.CONTINUE_WITH_PRO else NextLessonButtonType.CONTINUE
                            } else null,
                            chatbotCharacter = progress?.chatbotCharacter,
                            chatbotAvatarUrl = progress?.chatbotAvatarUrl,
                            targetLanguageCode = user.targetLanguage?.code,
                            statusDetails = progress?.statusDetails
                        )
                    }
                    is LevelItem.AdjacentLevel -> {
                        // An adjacent row's id is the level it leads to.
                        if (item.id > user.currentLevel) {
                            // If the user is on level 3, an adjacent item with id 4 becomes a
                            // next-level row that the level's isNextLevelLocked can lock. Ids 3 or
                            // 2 become a previous-level row, which has no lock.
                            ListItem.NextLevelItem(
                                id = item.id,
                                title = item.title,
                                subTitle = item.subTitle,
                                isLocked = levelInfo.level.isNextLevelLocked
                            )
                        } else {
                            ListItem.PreviousLevelItem(
                                title = item.title,
                                subTitle = item.subTitle,
                                id = item.id
                            )
                        }
                    }
                }
            }
        }
    }.let { levelItems ->
        levelItems.mapIndexed { index, levelItem ->
            // A header's or group's lessons are the unbroken run of lessons after it (a group
            // directly below a topic belongs to it too), ending at the next other item.
            val lessons = levelItems.drop(index + 1)
                .dropWhile { levelItem is ListItem.HeaderItem && it is ListItem.LessonGroupItem }
                .takeWhile { it is ListItem.LevelContentLessonItem }
                .filterIsInstance<ListItem.LevelContentLessonItem>()
            // The dropWhile test reads the outer row, so a leading run of groups is skipped only
            // for a header. In Header, Group, L1, L2, Header2, both Header and Group collect L1
            // and L2. If their stars are 2 and null, Header gets 2 of 6 stars. A header or group
            // followed by no lesson gets 0 of 0 stars and is not loading.
            when (levelItem) {
                is ListItem.HeaderItem -> levelItem.copy(
                    isLoading = lessons.any { it.isLoading },
                    currentStars = lessons.sumOf { it.starsCount ?: 0 },
                    maxStars = lessons.size * 3
                )
                is ListItem.LessonGroupItem -> levelItem.copy(
                    // The topic is loading if any of its lessons is.
                    isLoading = lessons.any { it.isLoading },
                    completedLessonCount = lessons.count {
                        // Perfectly completed lessons count as completed too, so two lessons with
                        // the statuses COMPLETED and PERFECTLY_COMPLETED give a count of 2.
                        it.solutionStatus == SolutionStatus.COMPLETED
                                || it.solutionStatus == SolutionStatus.PERFECTLY_COMPLETED
                    },
                    colorScheme = if (lessons.isNotEmpty() && lessons.all { it.solutionStatus == SolutionStatus.PERFECTLY_COMPLETED }) {
                        // GOLD needs at least one lesson, because all() is true for an empty list.
                        // A group whose three lessons are all PERFECTLY_COMPLETED turns GOLD, but
                        // one merely COMPLETED among them keeps the level colour.
                        ColorTheme.GOLD
                    } else {
                        levelItem.colorScheme
                    }
                )
                else -> levelItem
            }
        }
    }
}

/** The placeholder rows shown while the level loads. */
fun createLoadingItems(): List<ListItem> = loadingLearnItems
