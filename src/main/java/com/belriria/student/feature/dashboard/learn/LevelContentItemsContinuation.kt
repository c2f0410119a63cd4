/*
 * Turns a level's raw items, the user, per-lesson progress and a set of lesson ids into the
 * display items of the learn screen. invoke stores its five arguments on a new instance, and
 * invokeSuspend builds the list in two passes. The first pass maps each raw item to one display
 * item, looking at its neighbours only for lesson connector lines and banner placement. The second
 * pass revisits each topic and sums up the unbroken run of lessons right after it, so topic values
 * depend on lesson items already built by the first pass.
 */
package com.belriria.student.feature.dashboard.learn

import com.belriria.student.model.user.User
import learnitem.ContentItem
import learnitem.HeaderStyle
import learnitem.LevelColor
import app.lesson3.NextLessonButtonType
import learnitem.ShowType
import learnitem.skeletonContentItems
import lessonprogress.CompletionStatus
import app.lesson2.LessonProgress
import lessonstate.LessonState
import levelcontent.CrownType
import levelcontent.LessonType
import levelcontent.LevelItem
import levelinfo.LevelInfo

internal class LevelContentItemsContinuation :
    suspend (LevelInfo, List<LevelItem>, User, Map<Long, LessonProgress>, Set<Long>) -> List<ContentItem> {
    /**
     * These hold the inputs of one call, and invoke sets all five before invokeSuspend reads them.
     * Reading any of them on an instance where they were never set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var levelInfo: LevelInfo
    lateinit var levelItems: List<LevelItem>
    lateinit var user: User
    lateinit var lessonsProgress: Map<Long, LessonProgress>
    lateinit var lessonIdsToAnimateLockIcon: Set<Long>

    // Each call works on its own instance, so calls never share state.
    override suspend fun invoke(
        levelInfo: LevelInfo,
        levelItems: List<LevelItem>,
        user: User,
        lessonsProgress: Map<Long, LessonProgress>,
        lessonIdsToAnimateLockIcon: Set<Long>
    ): List<ContentItem> {
        val continuation = LevelContentItemsContinuation()
        continuation.levelInfo = levelInfo
        continuation.levelItems = levelItems
        continuation.user = user
        continuation.lessonsProgress = lessonsProgress
        continuation.lessonIdsToAnimateLockIcon = lessonIdsToAnimateLockIcon
        return continuation.invokeSuspend()
    }

    fun invokeSuspend(): List<ContentItem> {
        // The nested lets only bind the five properties to local names, and none of them changes a
        // value.
        return this.levelItems.let { levelItems ->
            this.user.let { user ->
                this.levelInfo.let { levelInfo ->
                    this.lessonsProgress.let { lessonsProgress ->
                        this.lessonIdsToAnimateLockIcon.let { lessonIdsToAnimateLockIcon ->
                            // Placeholder items are shown while the level has no content yet.
                            if (levelItems.isEmpty()) {
                                skeletonContentItems()
                            } else {
                                // Each raw item yields exactly one display item, so indices match
                                // between the raw list and the built list. Neighbours are null at
                                // the list ends, and both are null for a single-item list.
                                levelItems.mapIndexed { index, item ->
                                    val previousItem = if (index > 0) levelItems[index - 1] else null
                                    val nextItem = if (index < levelItems.size - 1) levelItems[index + 1] else null

                                    when (item) {
                                        is LevelItem.LevelHeader -> {
                                            // Header counts come from the level section with the
                                            // same id, and with no match lessonCount and duration
                                            // fall back to 0.
                                            val section = levelInfo.level.sections.find { item.id == it.id }
                                            ContentItem.SectionHeader(
                                                id = item.id,
                                                isLoading = false,
                                                title = item.title,
                                                subtitle = item.subtitle,
                                                lessonCount = section?.lessonCount ?: 0,
                                                duration = section?.duration ?: 0,
                                                crownType = item.crownType,
                                                headerStyle = HeaderStyle.Level(user.currentLevel)
                                            )
                                        }
                                        is LevelItem.Topic -> {
                                            ContentItem.Topic(
                                                id = item.id,
                                                isLoading = false,
                                                title = item.title,
                                                subtitle = item.subtitle,
                                                lessonCount = item.lessonCount,
                                                duration = item.duration,
                                                color = when (user.currentLevel) {
                                                    // Levels 1 to 12 each get a fixed color and -1 gets
                                                    // HONEY, while any other value, such as 0 or 13,
                                                    // falls to RED. The second pass may still replace
                                                    // this color with GOLD.
                                                    1 -> LevelColor.BLUE
                                                    2 -> LevelColor.GREEN
                                                    3 -> LevelColor.YELLOW
                                                    4 -> LevelColor.BLUSH
                                                    5 -> LevelColor.JUNGLE
                                                    6 -> LevelColor.MINT
                                                    7 -> LevelColor.TEAL
                                                    8 -> LevelColor.ICE
                                                    9 -> LevelColor.SEPIA
                                                    10 -> LevelColor.PURPLE
                                                    11 -> LevelColor.ORANGE
                                                    12 -> LevelColor.PLUM
                                                    -1 -> LevelColor.HONEY
                                                    else -> LevelColor.RED
                                                },
                                                icon = item.icon,
                                                secondaryIcon = item.secondaryIcon
                                            )
                                        }
                                        is LevelItem.BonusHeader -> {
                                            // Unlike the level header, a missing section leaves
                                            // lessonCount and duration null instead of 0, and the
                                            // section list is searched once for each field.
                                            ContentItem.SectionHeader(
                                                id = item.id,
                                                isLoading = false,
                                                title = item.title,
                                                subtitle = item.subtitle,
                                                lessonCount = levelInfo.level.sections.find { item.id == it.id }?.lessonCount,
                                                duration = levelInfo.level.sections
                                                    .find { item.id == it.id }?.duration,
                                                crownType = CrownType.BONUS,
                                                headerStyle = HeaderStyle.Bonus
                                            )
                                        }
                                        is LevelItem.Lesson -> {
                                            val isPro = user.isPro
                                            val countryCode = user.targetLanguage?.parentLanguageRes?.code
                                            // A lesson with no progress entry is always locked and
                                            // loading. With an entry, it is locked only when its
                                            // state is LOCKED. The BONUS type check runs only when
                                            // the key is present but its value is null.
                                            val progress = lessonsProgress[item.id]
                                            val hasProgress = lessonsProgress.containsKey(item.id)
                                            val isLocked = !hasProgress || if (progress != null) {
                                                progress.state == LessonState.LOCKED
                                            } else {
                                                item.type == LessonType.BONUS
                                            }
                                            // The progress subtitle wins. Without one, the item's
                                            // own subtitle shows only when there is no score, so
                                            // with progress subtitle null and score 80 the
                                            // subtitle is null.
                                            val subtitle = progress?.subtitle
                                                ?: if (progress?.score == null) item.subtitle else null
                                            // A lesson without progress counts as NOT_COMPLETED.
                                            val completion = progress?.completionStatus ?: CompletionStatus.NOT_COMPLETED
                                            // Lines are drawn between neighbouring lessons.
                                            val shownType = when {
                                                // Lessons still loading draw no line regardless of
                                                // neighbours. For example, Header, Lesson A, Lesson
                                                // B, Topic gives A SHOW_BOTTOM and B SHOW_TOP, and a
                                                // lone lesson between two headers gets SHOW_NONE.
                                                !hasProgress -> ShowType.SHOW_NONE
                                                previousItem is LevelItem.Lesson && nextItem is LevelItem.Lesson -> ShowType.SHOW_BOTH
                                                previousItem is LevelItem.Lesson -> ShowType.SHOW_TOP
                                                nextItem is LevelItem.Lesson -> ShowType.SHOW_BOTTOM
                                                else -> ShowType.SHOW_NONE
                                            }
                                            // animateLockIcon is true only for ids in the given
                                            // set, which is read here but never changed.
                                            ContentItem.Lesson(
                                                id = item.id,
                                                isLoading = !hasProgress,
                                                title = item.title,
                                                subtitle = subtitle,
                                                lessonType = item.type,
                                                score = progress?.score,
                                                completionStatus = completion,
                                                isLocked = isLocked,
                                                animateLockIcon = lessonIdsToAnimateLockIcon.contains(
                                                    item.id
                                                ),
                                                shownType = shownType,
                                                continueWithLabelType = if (item.id == levelInfo.level.currentLesson.id) {
                                                    // Only the level's current lesson gets a label. It
                                                    // asks for Pro when that lesson is locked and the
                                                    // user is not Pro, and is plain CONTINUE otherwise.
                                                    if (isLocked && !isPro) NextLessonButtonType.CONTINUE_WITH_PRO else NextLessonButtonType.CONTINUE
                                                } else null,
                                                completedTurns = progress?.completedTurns,
                                                totalTurns = progress?.totalTurns,
                                                countryCode = countryCode,
                                                lessonCrownType = progress?.crownType
                                            )
                                        }
                                        is LevelItem.Banner -> {
                                            val isCompleted = levelInfo.level.isCompleted
                                            // A banner with any item before it becomes an inline
                                            // Banner, active while the level is not completed. A
                                            // banner at index 0 becomes a StandaloneBanner, which
                                            // carries no active flag, so isCompleted goes unused
                                            // there.
                                            if (previousItem != null) {
                                                ContentItem.Banner(
                                                    id = item.id,
                                                    title = item.title,
                                                    description = item.description,
                                                    isActive = !isCompleted
                                                )
                                            } else {
                                                ContentItem.StandaloneBanner(
                                                    title = item.title,
                                                    description = item.description,
                                                    id = item.id
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.let { levelItems ->
            levelItems.mapIndexed { index, levelItem ->
                when (levelItem) {
                    is ContentItem.Topic -> {
                        // For each topic, this takes the built items that follow it up to the
                        // first non-lesson item, and completedLessons holds that whole run,
                        // finished or not. Because this runs on built items, it sees the isLoading
                        // and completionStatus values the lessons received above.
                        levelItems.drop(index + 1)
                            .takeWhile { it is ContentItem.Lesson }
                            .filterIsInstance<ContentItem.Lesson>().let { completedLessons ->
                                levelItem.copy(
                                    isLoading = completedLessons.any { it.isLoading },
                                    completedLessonCount = completedLessons.count {
                                        // A lesson counts as done when it is COMPLETED or
                                        // PERFECTLY_COMPLETED. For example, a run of COMPLETED,
                                        // PERFECTLY_COMPLETED and NOT_COMPLETED gives
                                        // completedLessonCount 2, and the topic stays loading if
                                        // any lesson in the run is loading.
                                        it.completionStatus == CompletionStatus.COMPLETED
                                                || it.completionStatus == CompletionStatus.PERFECTLY_COMPLETED
                                    },
                                    color = if (completedLessons.isNotEmpty() && completedLessons.all { it.completionStatus == CompletionStatus.PERFECTLY_COMPLETED }) {
                                        // GOLD needs a non-empty run in which every lesson is
                                        // PERFECTLY_COMPLETED. The isNotEmpty check matters
                                        // because all() is true on an empty list. A topic with no
                                        // lesson after it keeps its level color, isLoading false
                                        // and a count of 0.
                                        LevelColor.GOLD
                                    } else {
                                        levelItem.color
                                    }
                                )
                            }
                    }
                    else -> levelItem
                }
            }
        }
    }
}
