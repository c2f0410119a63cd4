/*
 * Drives a paging source one page at a time. collectPagingItems launches a coroutine that watches
 * the last-item flag and the paging state together, and when a load is due it passes the next
 * page's flow to the handler. Collecting that flow sets LOADING, then updates nextPage and the
 * state from each PageResult; reset starts again from page zero.
 */
package classroom.paging

import classroom.paging.PagingState.FIRST_PAGE_NOT_LOADED_YET
import classroom.paging.PagingState.IDLE
import classroom.paging.PagingState.LAST_PAGE_REACHED
import classroom.paging.PagingState.LOADING
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PagerImpl<T>(
    private val pagingSource: PagingSource<T>,
) : Pager<T> {

    /**
     * Page that the next load requests; -1 once the last page is reached.
     */
    private var nextPage = 0

    private val _pagingState = MutableStateFlow(FIRST_PAGE_NOT_LOADED_YET)
    override val pagingState: StateFlow<PagingState> = _pagingState.asStateFlow()

    private val _isLastItemReached = MutableStateFlow(false)
    val isLastItemReached = _isLastItemReached.asStateFlow()

    override  fun collectPagingItems(
        coroutineScope: CoroutineScope,
        queryParams: Map<String, Any>?,
        loadingResultHandler: (Flow<T>) -> Unit
    ) {
        coroutineScope.launch {
            isLastItemReached
                .combine(pagingState) { isLastItemReached, pagingState ->
                    if (isLastItemReached && pagingState == IDLE || pagingState == FIRST_PAGE_NOT_LOADED_YET) {
                        @Suppress("UNCHECKED_CAST")
                        loadingResultHandler(load(queryParams) as Flow<T>)
                    }
                }
                .collect()
        }
    }

    override fun markLastItemReached() {
        // A request made while a page is loading is dropped, not queued.
        if (_pagingState.value != LOADING) {
            _isLastItemReached.value = true
        }
    }

    override fun reset() {
        nextPage = 0
        _isLastItemReached.value = false
        _pagingState.value = FIRST_PAGE_NOT_LOADED_YET
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun load(queryParams: Map<String, Any>?) =
        (pagingSource
           .load(PagingParams(nextPage, queryParams)) as Flow<PageResult<T>>)
           .onStart {
               _pagingState.value = LOADING
               // Clearing the flag lets the next markLastItemReached change the StateFlow again,
               // which makes combine fire again.
               _isLastItemReached.value = false
           }
           .onEach { pageResult ->
                nextPage = computeNextPage(
                   totalCount = pageResult.totalCount,
                   nextPage = pageResult.page + 1,
                   pageSize = pageResult.pageSize
               )
               // Example with totalCount 25 and pageSize 10: page 0 gives 1, page 1 gives 2, and
               // page 2 gives -1 because 25 - 30 is not positive.
               _pagingState.value = if (nextPage == -1) LAST_PAGE_REACHED else IDLE
           }
           .map { it.items }

    // Returns -1 when no items remain beyond the pages loaded so far.
    private fun computeNextPage(totalCount: Int, nextPage: Int, pageSize: Int) = if (totalCount - nextPage * pageSize > 0) nextPage else -1

}
