/*
 * Wraps a search-lessons paging source from its provider in a PagerImpl on every get() call and
 * exposes the pager only as Any.
 */
package app.di

import classroom.paging.PagerImpl
import dagger.internal.Factory
import dagger.internal.Provider
import app.lessons.search.SearchLessonsPagingSource
import searchlessons.SearchLessonsPagingSourceProvider

class SearchLessonsPagingSourceFactory(
    private val module: SearchLessonsModule,
    searchLessonsPagingSourceProvider: SearchLessonsPagingSourceProvider
) : Factory<Any> {
    /**
     * Kept as the plain Provider type, because only get() is used.
     */
    private val searchLessonsPagingSourceProvider: Provider<SearchLessonsPagingSource> = searchLessonsPagingSourceProvider

    override fun get(): Any {
        val searchLessonsPagingSource = searchLessonsPagingSourceProvider.get()
        return PagerImpl(searchLessonsPagingSource)
    }
}
