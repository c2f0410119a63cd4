/*
 * Holds one page of lesson search results as a PageResult; the public constructor fixes the page
 * size at 20, and getLessons returns the same list as items.
 */
package app.lessons.search

import classroom.paging.PageResult
import app.lessons.ListItem

data class SearchLessonsPagingData private constructor(override val items: List<ListItem>, val total: Int, private val limit: Int, override val page: Int): PageResult<ListItem> {
    constructor(total: Int, page: Int, items: List<ListItem>) : this(items, total, 20, page)

    override val pageSize: Int
        get() = limit
    override val totalCount: Int
        get() = total

    fun getLessons(): List<ListItem> {
        return items
    }
}
