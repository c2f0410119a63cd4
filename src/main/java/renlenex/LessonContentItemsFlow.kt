/*
 * Turns a flow of lesson content into a flow of progress item lists; each collection wraps the
 * caller's collector in LessonContentMapCollector and collects the upstream again.
 */
package renlenex

import com.belriria.student.model.learning.lesson.LessonContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import progress.ProgressModel

class LessonContentItemsFlow(private val upstream: Flow<LessonContent>) : Flow<List<ProgressModel>> {
    override suspend fun collect(collector: FlowCollector<List<ProgressModel>>) {
        val mapCollector = LessonContentMapCollector(collector)
        upstream.collect(mapCollector)
    }
}
