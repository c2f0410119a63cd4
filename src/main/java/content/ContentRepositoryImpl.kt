/*
 * Turns LessonContentApi responses into the app's models for ContentRepository. Each method wraps
 * one API call in an ActionFlow block, walks the response items in order, maps each one into a
 * progression, level item or list item, and emits the whole list once. No state is shared between
 * methods, and the API is the only dependency. Required fields are forced with !!, and an
 * unexpected item type throws, so one bad item stops the flow before anything is emitted.
 */
package content

import flow.ActionFlow
import app.level.model.LessonImage
import app.level.model.LevelContentHeaderIcon
import app.level.model.LevelItem
import app.level.model.LevelItemType
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.LevelNameDetails
import progress.LevelProgression
import progress.LevelProgressions
import progress.ProgressInfo
import app.lessons.ListItem
import practice.ListItemType
import app.lessons.search.SearchLessonsPagingData
import api.LessonContentApi

class ContentRepositoryImpl(private val contentApi: LessonContentApi) : ContentRepository {
    /**
     * Each island item becomes one LevelProgression in response order. Progress counts come
     * straight from the item, and its level content supplies both the title fields and the name
     * details.
     */
    override fun getLevelProgressions(targetLanguage: TargetLanguage): ActionFlow<LevelProgressions> {
        return ActionFlow {
            var levelProgressions = contentApi.getIslandsProgression(targetLanguage.code)
            var result: MutableList<LevelProgression> = mutableListOf()
            for (i in levelProgressions.items) {
                var progressInfo: ProgressInfo = ProgressInfo(i.completed, i.total, false, null)
                var levelContent = i.levelContent
                var levelNameDetails = LevelNameDetails(
                    levelContent.level,
                    levelContent.subTitle,
                    levelContent.title,
                    levelContent.code,
                    levelContent.icon
                )
                var levelProgression = LevelProgression(
                    i.id,
                    levelContent.title,
                    levelContent.subTitle,
                    progressInfo,
                    levelNameDetails,
                    i.locked
                )
                result.add(levelProgression)
            }
            emit(LevelProgressions(result))
        }
    }

    override fun getContentByLevel(level: Int): ActionFlow<List<LevelItem>> {
        return ActionFlow {
            var thematics = contentApi.getThematicsByLevel(level)
            var levelItems: MutableList<LevelItem> = mutableListOf()
            // The item type selects the LevelItem variant. TOPIC, LESSON_GROUP, LESSON, BONUS and
            // ADJACENT_LEVEL are handled, and any other type throws.
            for (i in thematics.items) {
                var levelItem: LevelItem
                val foo = i.itemType

                // For a topic, the fallback icon is picked by position. Level 2 takes the third
                // entry of FALLBACKS, and a level past its end makes elementAt throw.
                if (foo == LevelItemType.TOPIC) {
                    // Unknown topic icons fall back to the level's default icon
                    levelItem = LevelItem.Topic(
                        i.id, i.title, i.subTitle,
                        LevelContentHeaderIcon.TOPICS.find { it.key == i.topicIcon }
                            ?: LevelContentHeaderIcon.FALLBACKS.elementAt(level)
                    )
                } else if (foo == LevelItemType.LESSON_GROUP) {
                    // A group needs subTitle and lessonGroupNumber, and either being null throws a
                    // NullPointerException. A missing lessonNumber becomes 0.
                    levelItem = LevelItem.LessonGroup(
                        i.id,
                        i.title,
                        i.subTitle!!,
                        i.lessonGroupNumber!!,
                        i.lessonNumber ?: 0,
                        LessonImage.fromString(i.chapterBgImgNameLeft),
                        LessonImage.fromString(i.chapterBgImgNameRight)
                    )
                } else if (foo == LevelItemType.LESSON) {
                    // Only lessonType is forced here, and subTitle is passed through as it is.
                    levelItem = LevelItem.LessonData(
                        i.id, i.title,
                        i.subTitle,
                        i.lessonType!!
                    )
                } else if (foo == LevelItemType.BONUS) {
                    levelItem = LevelItem.BonusLessonsGroup(
                        i.title,
                        i.subTitle!!,
                        i.id
                    )
                } else {
                    // Reaching this branch with a type other than ADJACENT_LEVEL aborts the flow,
                    // so a partial list is never emitted.
                    if (foo != LevelItemType.ADJACENT_LEVEL) {
                        throw NoWhenBranchMatchedException()
                    }
                    levelItem = LevelItem.AdjacentLevel(
                        i.title,
                        i.subTitle!!,
                        i.id
                    )
                }
                levelItems.add(levelItem)
            }
            emit(levelItems)
        }
    }

    override fun getPracticeLessonsBySearchCriteria(
        searchText: String,
        type: PracticeLessonsType,
        page: Int,
        limit: Int
    ): ActionFlow<SearchLessonsPagingData> {
        return ActionFlow {
            var pagingData = contentApi.getPracticeLessons(
                type.value,
                searchText,
                page,
                limit
            )
            // An empty page gives an empty list. Otherwise a Group is inserted before each lesson
            // whose hasGroupHeader is true, and null counts as false. Example: items A (header,
            // title "Verbs") and B give Group("Verbs"), Lesson A, Lesson B.
            var mainList: List<ListItem> = if (pagingData.items.isEmpty()) {
                emptyList()
            } else {
                var result: MutableList<ListItem> = mutableListOf()
                var booleans: MutableList<Boolean> = mutableListOf()
                for (i in pagingData.items) {
                    if (i.hasGroupHeader == true) {
                        result.add(
                            ListItem.Group(
                                i.groupTitle ?: "",
                                (Math.random() * Long.MAX_VALUE).toLong() + Long.MIN_VALUE
                            )
                        )
                    }
                    // Each lesson here carries the item's own level.
                    result.add(
                        ListItem.Lesson(
                            i.id,
                            i.title,
                            i.subTitle,
                            i.lessonType!!,
                            i.chatbotCharacter,
                            i.chatbotAvatarUrl,
                            i.stars,
                            i.solutionStatus!!,
                            i.availabilityStatus!!,
                            i.level
                        )
                    )
                    booleans.add(true)
                }
                result
            }
            // totalCount comes from the response, while the page passed on is the one requested
            // rather than one read back from the API.
            emit(SearchLessonsPagingData(pagingData.totalCount, page, mainList))
        }
    }

    override fun getPracticeLessons(
        level: Int,
        type: PracticeLessonsType
    ): ActionFlow<List<ListItem>> {
        return ActionFlow {
            // The type picks the endpoint: grammar lessons or chatbot conversations for the level.
            // Both responses are then read the same way.
            var lessonList = when (type) {
                PracticeLessonsType.GRAMMAR -> {
                    contentApi.getGrammars(level)
                }
                PracticeLessonsType.CONVERSATION -> {
                    contentApi.getChatbots(level)
                }
            }

            var listItems: MutableList<ListItem> = mutableListOf()
            for (i in lessonList.items) {
                var listItem: ListItem
                // CONVERSATION_HEADER becomes a Group keyed by the item's id, and LESSON becomes a
                // Lesson with no level. Any other type throws.
                if (i.type == ListItemType.CONVERSATION_HEADER) {
                    listItem = ListItem.Group(i.title, i.id)
                } else if (i.type != ListItemType.LESSON) {
                    throw NoWhenBranchMatchedException()
                } else {
                    listItem = ListItem.Lesson(
                        i.id, i.title,
                        i.subTitle,
                        i.lessonType!!,
                        i.chatbotCharacter,
                        i.chatbotAvatarUrl,
                        i.stars,
                        i.solutionStatus!!,
                        i.availabilityStatus!!,
                        null
                    )
                }
                listItems.add(listItem)
            }
            emit(listItems)
        }
    }
}
