/*
 * Models the rows of an assignment screen as a sealed hierarchy with a Long id, so a when over the
 * type covers header, lesson, empty and loading rows. Lesson rows also implement
 * ListItem.LevelContentItem, so code written for level content can take them as they are. Empty
 * and Loading are single objects with fixed negative ids.
 */
package app.classroom.assignment

import app.assignment.status.AssignmentStatus
import app.lesson2.SolutionStatus
import app.lesson3.LineDecoratorAppearance
import app.lesson3.ListItem
import app.lesson3.NextLessonButtonType
import app.level.model.LessonType2

/**
 * An item in the representation of an assignment: header, lesson, empty or loading placeholder.
 * */
sealed class AssignmentItem(open val id: Long) {

    /**
     * Header row with two AssignmentStatus tags; isLoading marks it as a placeholder.
     */
    data class HeaderItem(
        override val id: Long,
        val title: String,
        val subTitle: String,
        val typeTag: AssignmentStatus,
        val statusTag: AssignmentStatus,
        val isLoading: Boolean
    ) : AssignmentItem(id)

    /**
     * Most fields override ListItem.LevelContentItem; shouldAnimateLockIcon is private, so callers
     * outside the class can't read it.
     */
    data class AssignmentLessonItem(
        override val isLoading: Boolean,
        override val id: Long,
        override val title: String,
        override val subTitle: String? = null,
        override val lessonType: LessonType2,
        override val starsCount: Int? = null,
        override val solutionStatus: SolutionStatus,
        override val isLocked: Boolean,
        private val shouldAnimateLockIcon: Boolean,
        override val lineDecoratorAppearance: LineDecoratorAppearance,
        override val nextLessonButtonType: NextLessonButtonType? = null,
        override val solutionPercentage: Int? = null,
        override val chatbotCharacter: String? = null,
        override val chatbotAvatarUrl: String? = null,
        override val targetLanguageCode: String? = null,
        val assignmentId: String
    ) : AssignmentItem(id), ListItem.LevelContentItem

    /**
     * Fixed id -2.
     */
    data object Empty : AssignmentItem(-2)

    /**
     * Fixed id -1.
     */
    data object Loading : AssignmentItem(-1)
}
