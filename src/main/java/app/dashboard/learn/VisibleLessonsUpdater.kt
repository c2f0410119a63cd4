package app.dashboard.learn

import kotlinx.coroutines.flow.filterNotNull
import app.level.model.LevelItem
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlin.math.min

/**
 * Updates the user related data for the visible lessons.
 *
 * Based on the returned lessons from the content skeleton,
 * and the windowing mechanism (given by the loading index of the UI),
 * the visible lessons are calculated.
 */
suspend fun LearnViewModelImpl.VisibleLessonsUpdater() {
    // get the already "downloaded" lesson progresses
    val lessonsProgress =
        getLessonsProgress().first()

    // get all the visible lessons
    val visibleLessons = getContentSkeleton().filterNotNull()
        // skip the empty lists
        .filterNotEmpty()
        // take only the visible ones
        .windowed(this)
        // get the IDs of the lessons
        .ids()
        // get the first emission only
        .first()
        // get only newly seen lessons
        .filterNot { lessonsProgress.containsKey(it) }

    // update only the lessons whose progress is not known yet
    if (visibleLessons.isNotEmpty()) {
        // Progress is read once, before the skeleton, so only lessons missing from that snapshot
        // are requested, and only from the first non-empty visible window.
        updateLessonProgress(visibleLessons)
    }
}

private fun Flow<List<LevelItem>>.filterNotEmpty() = FilteredFlow(this)

private class FilteredFlow(private val source: Flow<List<LevelItem>>) :
    Flow<List<LevelItem>> {

    override suspend fun collect(collector: FlowCollector<List<LevelItem>>) {
        // Dropping empty lists makes the downstream first() wait for a non-empty skeleton.
        source.collect { list ->
            if (list.isNotEmpty()) {
                collector.emit(
                    list
                )
            }
        }
    }
}

// Only emits the visible slice of the items
private fun FilteredFlow.windowed(viewModel: LearnViewModelImpl) =
    WindowedFlow(this, viewModel)

private class WindowedFlow(
    private val source: FilteredFlow,
    private val viewModel: LearnViewModelImpl
) : Flow<List<LevelItem>> {

    override suspend fun collect(
        collector: FlowCollector<List<LevelItem>>
    ) {

        // The load indexes are read again on each emission. The end is clamped to lastIndex: with
        // indexes 5..20 and 10 items the slice is 5..9. If the start is past lastIndex the range
        // is empty and so is the slice.
        source.collect { list ->

            val slice = list.slice(
                viewModel.getIndexFromLoadItems()..
                        min(
                            viewModel.getIndexToLoadItems(),
                            list.lastIndex
                        )
            )

            collector.emit(slice)
        }
    }
}

// Filters only the IDs of the lessons
private fun WindowedFlow.ids() =
    IdFlow(this)

private class IdFlow(private val source: WindowedFlow) :
    Flow<List<Long>> {

    override suspend fun collect(
        collector: FlowCollector<List<Long>>
    ) {

        source.collect { list ->

            val ids = list.filterIsInstance<LevelItem.LessonData>()
                .map { it.id }

            // This may be empty when the window holds no LessonData; first() still takes it, and
            // nothing is updated.
            collector.emit(ids)
        }
    }
}
