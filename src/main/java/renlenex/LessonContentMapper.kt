/*
 * Converts lesson content components into transcript items, one item per component and in the same
 * order. The grammar helper flag picks the kind for text items and the content type for tables.
 */
package renlenex

import app.lesson3.LessonContentType
import progress.ProgressModel
import com.belriria.student.model.learning.lesson.LessonContentComponent

/**
 * The ArrayList is sized to the input up front, and an empty input yields an empty list.
 */
fun List<LessonContentComponent>.toTranscriptItems(
    isGrammarHelper: Boolean
): ArrayList<ProgressModel> = mapTo(ArrayList(size)) { component ->
    when (component) {
        is LessonContentComponent.TextComponent -> {
            val textType = if (isGrammarHelper) ProgressModel.TextItem.Kind.GRAMMAR_HELPER
            else ProgressModel.TextItem.Kind.LESSON_TRANSCRIPT
            ProgressModel.TextItem(
                text = component.htmlString, kind = textType
            )
        }

        is LessonContentComponent.TableComponent -> {
            val contentType = if (isGrammarHelper) LessonContentType.GRAMMAR_HELPER
            else LessonContentType.LESSON_CONTENT
            ProgressModel.ListenerCallbacks(
                component.table, contentType = contentType
            )
        }
    }
}
