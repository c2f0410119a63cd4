/*
 * Exercises the pager with an in-memory source of 45 numbers in pages of 20. The first page loads
 * on collection, each markLastItemReached loads one more, and the third page ends the list.
 */
package classroom.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The pager behind the paged lists (saved expressions, lesson search): first page at once, the next when the end is reached. */
class PagerImplTest {

    private data class Page(override val items: List<Int>, override val page: Int) : PageResult<Int> {
        override val totalCount = 45
        override val pageSize = 20
    }

    @Test
    fun pagesLoadOneAtATimeUntilTheLast() = runBlocking {
        val asked = mutableListOf<Int>()
        val pager = PagerImpl(object : PagingSource<Any> {
            override suspend fun load(params: PagingParams): Flow<Any> {
                asked += params.requiredPage
                // Page 2 starts at 40 and ends at minOf(60, 45) = 45, so it holds only five items.
                val from = params.requiredPage * 20
                return flowOf(Page((from until minOf(from + 20, 45)).toList(), params.requiredPage))
            }
        })
        val loaded = mutableListOf<Any?>()
        val job = Job()
        // A separate Job lets the test cancel the collectors at the end; they run on runBlocking's
        // thread, so the delay calls below give them turns.
        val scope = CoroutineScope(coroutineContext + job)
        pager.collectPagingItems(scope) { items -> scope.launch { items.collect { loaded.addAll(it as List<*>) } } }

        // Fails the test after five seconds rather than hanging if a state never comes.
        withTimeout(5_000) {
            // Items reach the list just after the state changes: wait for both.
            while (pager.pagingState.value != PagingState.IDLE || loaded.size < 20) delay(10)
            assertEquals(20, loaded.size)
            pager.markLastItemReached()
            while (pager.pagingState.value != PagingState.IDLE || loaded.size < 40) delay(10)
            pager.markLastItemReached()
            while (pager.pagingState.value != PagingState.LAST_PAGE_REACHED || loaded.size < 45) delay(10)
        }
        assertEquals((0 until 45).toList(), loaded)
        // Each page was requested exactly once and in order.
        assertEquals(listOf(0, 1, 2), asked)
        job.cancel()
    }
}
