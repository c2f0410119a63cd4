package searchlessons

import app.lessons.search.SearchLessonsPagingSource
import dagger.internal.Factory
import javax.inject.Provider
import content.ContentRepository

/** Builds the paging source of the lesson search from the root's content repository. */
class SearchLessonsPagingSourceProvider(
    private val contentRepositoryProvider: Provider<ContentRepository>
) : Factory<SearchLessonsPagingSource> {
    override fun get(): SearchLessonsPagingSource = SearchLessonsPagingSource(contentRepositoryProvider.get())
}
