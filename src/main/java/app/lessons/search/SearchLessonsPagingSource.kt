package app.lessons.search

import classroom.paging.PagingParams
import classroom.paging.PagingSource
import app.lessons.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import content.ContentRepository

class SearchLessonsPagingSource(private val contentRepository: ContentRepository): PagingSource<List<ListItem>> {
    /**
     * Kept across page loads so the next request can continue after the last lesson level seen.
     */
    private var lastLessonLevel: Int = NOT_INITIALIZED

    /**
     * Page 0 always sends -1, so a new search never reuses a level from an earlier one. Both query
     * params must be set or !! throws. Page 0 clears the stored value; a later page with no lesson
     * that has a level keeps it.
     */
    // PagerImpl reads each emission as the page (a PageResult) it is.
    @Suppress("UNCHECKED_CAST")
    override suspend fun load(params: PagingParams) = contentRepository.getPracticeLessonsBySearchCriteria(
        params.queryParams!!["searchText"] as String, params.queryParams!!["practiceLessonType"] as PracticeLessonsType,
        params.requiredPage, if(params.requiredPage == 0) (-1).also { lastLessonLevel = NOT_INITIALIZED } else lastLessonLevel
    ).onEach { data: SearchLessonsPagingData ->
        // Remember the level of the last lesson on this page for the next page request
        data.getLessons().filterIsInstance<ListItem.Lesson>().lastOrNull { it.level != null }
            ?.level?.let { lastLessonLevel = it }
    } as Flow<List<ListItem>>

    companion object {
        private const val NOT_INITIALIZED = -1
    }
}
