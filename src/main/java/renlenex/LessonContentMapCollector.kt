/*
 * Converts each lesson content value into a list of progress items and emits it downstream: a
 * heading unless the kind is grammar, then the user data transcript rows, then optional free
 * translation rows.
 */
package renlenex

import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.R
import com.belriria.student.model.learning.lesson.LessonContent
import lessoncontent.LessonContentKind
import progress.ProgressModel

class LessonContentMapCollector(private val downstream: FlowCollector<List<ProgressModel>>) :
    FlowCollector<LessonContent> {
    override suspend fun emit(value: LessonContent) {
        val items = buildList<ProgressModel> {
            if (value.lessonContentKind != LessonContentKind.GRAMMAR) {
                add(
                    ProgressModel.ProgressItem(
                        R.string.word_for_word_transcript,
                        hasExpandable = false
                    )
                )
            }
            addAll(value.userData.toTranscriptItems(false))
            // Null extraItems drops both the free translation heading and its rows; only that
            // heading is marked expandable.
            value.extraItems?.let {
                add(
                    ProgressModel.ProgressItem(
                        R.string.free_translation,
                        hasExpandable = true
                    )
                )
                addAll(it.toTranscriptItems(false))
            }
        }
        downstream.emit(items)
    }
}
