/*
 * One loaded page: its items, page index, total item count and page size.
 */
package classroom.paging

interface PageResult<T> {
    val items: List<T>
    val page: Int
    val totalCount: Int
    val pageSize: Int
}
