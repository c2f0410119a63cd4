/*
 * Produces a flow of results for the page and query in PagingParams.
 */
package classroom.paging

import kotlinx.coroutines.flow.Flow

interface PagingSource<T> {

    suspend fun load(params: PagingParams): Flow<T>

}
