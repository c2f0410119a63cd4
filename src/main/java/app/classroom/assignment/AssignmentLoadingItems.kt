/*
 * Builds a fixed list of placeholder rows once, when the object is first used: one loading header
 * followed by five loading lesson rows. All of them have empty text and isLoading set to true. The
 * lesson rows are copies of one template that differ only in id.
 */
package app.classroom.assignment

import app.assignment.status.AssignmentStatus
import app.lesson2.SolutionStatus
import app.lesson3.LineDecoratorAppearance
import app.level.model.LessonType2

/**
 * Placeholder items shown while an assignment is loading.
 * */
object AssignmentLoadingItems {

    /**
     * Assigned in the init block below.
     */
    val loadingItems: List<AssignmentItem>

    /**
     * Index 0 is the loading header, the first entry of loadingItems.
     */
    val defaultIndex: Int =
        0

    /**
     * Template for the lesson rows; it must stay declared above init, since initializers run in
     * declaration order and copy() would otherwise see it unset. Its own id -7 never appears in
     * the list.
     */
    private val assignmentLoadingLessonItem = AssignmentItem.AssignmentLessonItem(
        isLoading = true,
        id = -7,
        title = "",
        subTitle = null,
        lessonType = LessonType2.AUDIO,
        starsCount = null,
        solutionStatus = SolutionStatus.NOT_COMPLETED,
        isLocked = false,
        shouldAnimateLockIcon = false,
        lineDecoratorAppearance = LineDecoratorAppearance.SHOW_NONE,
        nextLessonButtonType = null,
        solutionPercentage = null,
        chatbotCharacter = null,
        chatbotAvatarUrl = null,
        targetLanguageCode = null,
        assignmentId = ""
    )

    init {
        val loadingHeader = AssignmentItem.HeaderItem(
            id = -1,
            title = "",
            subTitle = "",
            typeTag = AssignmentStatus.Obligatory,
            statusTag = AssignmentStatus.Obligatory,
            isLoading = true
        )

        // Six rows: the header with id -1, then lessons with ids -2 through -6.
        loadingItems = listOf(
            loadingHeader,
            assignmentLoadingLessonItem.copy(id = -2),
            assignmentLoadingLessonItem.copy(id = -3),
            assignmentLoadingLessonItem.copy(id = -4),
            assignmentLoadingLessonItem.copy(id = -5),
            assignmentLoadingLessonItem.copy(id = -6)
        )
    }
}
