/*
 * Builds placeholder rows shown while lesson content loads, and maps each ListItem type to a view
 * type and a layout. Placeholders are flagged isLoading, have empty titles and carry negative ids.
 * getViewType and getLayoutResId must agree on the same numbers for an adapter to inflate the
 * right layout.
 */
package app.lesson3

import com.belriria.student.R

import androidx.annotation.LayoutRes
import app.level.model.LessonType2
import app.level.model.LevelContentHeaderIcon
import app.lesson2.SolutionStatus

const val PLACEHOLDER_ID = 0

fun createLoadingLessonItems(): List<ListItem> {
    return buildList {
        add(
            ListItem.ConversationGroupItem(
                title = "",
                id = -1L,
                isLoading = true
            )
        )
        // Ids run from -1 to -10. Lesson -1 shares its id with the group above but not its class,
        // so areItemsTheSame still tells them apart.
        for (i in 1..10) {
            add(loadingLessonItem.copy(id = -i.toLong()))
        }
    }
}

fun createChatbotLoadingItems(): List<ListItem> {
    return buildList {
        // Starting at 2 yields nine chatbot placeholders with ids -2 through -10.
        for (i in 2..10) {
            add(loadingLessonItem.copy(id = -i.toLong(), lessonType = LessonType2.AI_CHAT_BOT))
        }
    }
}

/**
 * Template that the builders copy with new ids; its own id of -3 is always overridden.
 */
private val loadingLessonItem = ListItem.LevelContentLessonItem(
    id = -3L,
    isLoading = true,
    title = "",
    lessonType = LessonType2.AUDIO,
    solutionStatus = SolutionStatus.NOT_COMPLETED,
    isLocked = false,
    shouldAnimateLockIcon = false,
    lineDecoratorAppearance = LineDecoratorAppearance.SHOW_NONE
)

/**
 * Built once when the file's properties initialize: header -1, group -2, then five lessons with
 * ids -3 to -7.
 */
val loadingLearnItems = run {
    buildList {
        add(
            ListItem.HeaderItem(
                id = -1L,
                isLoading = true,
                title = "",
                subTitle = null,
                currentStars = null,
                maxStars = null,
                levelContentHeaderIcon = LevelContentHeaderIcon.START,
                type = Section.Topic(0)
            )
        )
        add(
            ListItem.LessonGroupItem(
                id = -2L,
                isLoading = true,
                title = "",
                subTitle = "",
                lessonGroupNumber = 0,
                lessonCount = 0,
                completedLessonCount = 0,
                colorScheme = ColorTheme.HONEY,
                leftImage = null,
                rightImage = null
            )
        )
        repeat(5) {
            add(loadingLessonItem.copy(id = (-3L - it)))
        }
    }
}

/**
 * Exhaustive over the sealed ListItem, so adding a subtype fails to compile until it gets a number
 * here.
 */
fun ListItem.getViewType(): Int = when (this) {
    is ListItem.HeaderItem -> 0
    is ListItem.LessonGroupItem -> 1
    is ListItem.LevelContentLessonItem -> 2
    is ListItem.LevelItem -> 3
    is ListItem.LevelDropdownItem -> 4
    is ListItem.ConversationGroupItem -> 5
    is ListItem.EmptyItem -> 6
    is ListItem.LoadPageItem -> 7
}

@LayoutRes
fun getLayoutResId(viewType: Int): Int = when (viewType) {
    0 -> R.layout.item_level_content_header
    1 -> R.layout.item_lesson_group
    2 -> R.layout.item_lesson
    3 -> R.layout.item_adjacent_level
    4 -> R.layout.item_level_dropdown
    5 -> R.layout.item_conversation_group
    6 -> R.layout.item_lesson_empty
    7 -> R.layout.item_lesson_loading
    else -> error("Invalid level content item view type")
}
