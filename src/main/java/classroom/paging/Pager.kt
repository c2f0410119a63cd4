/*
 * Exposes a paging state and passes each loaded page flow to a handler; the other calls ask for
 * the next page or start over.
 */
package classroom.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Pager<T> {

    val pagingState: StateFlow<PagingState>

    fun markLastItemReached()

    fun collectPagingItems(
        coroutineScope: CoroutineScope,
        queryParams: Map<String, Any>? = null,
        loadingResultHandler: (Flow<T>) -> Unit,
    )

    fun reset()
}
