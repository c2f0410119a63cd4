/*
 * Maps each app.lessons ListItem onto its app.lesson3 counterpart: a Group becomes a
 * ConversationGroupItem with false as its third argument, and a Lesson becomes a
 * LevelContentLessonItem that starts not loading, with no lock animation and no line decorator.
 */
package mapper

import app.lesson3.LineDecoratorAppearance
import app.lessons.AvailabilityStatus
import app.lessons.ListItem

fun ListItem.toListItem(): app.lesson3.ListItem {
    // A lesson's subtitle is dropped whenever stars is non-null, and isLocked is true only for
    // AvailabilityStatus.LOCKED.
    return when (val item = this) {
        is ListItem.Group -> app.lesson3.ListItem.ConversationGroupItem(
            item.title,
            item.id,
            false
        )

        is ListItem.Lesson -> app.lesson3.ListItem.LevelContentLessonItem(
            id = item.id,
            isLoading = false,
            title = item.title,
            subTitle = if (item.stars != null) null else item.subTitle,
            lessonType = item.lessonType,
            starsCount = item.stars,
            solutionStatus = item.completionStatus,
            isLocked = item.availabilityStatus == AvailabilityStatus.LOCKED,
            shouldAnimateLockIcon = false,
            lineDecoratorAppearance = LineDecoratorAppearance.SHOW_NONE,
            chatbotCharacter = item.chatbotCharacter,
            chatbotAvatarUrl = item.chatbotAvatarUrl
        )
    }
}
