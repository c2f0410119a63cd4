/*
 * Carries a list of assignments with total count, page size and page number, satisfying the
 * PageResult interface.
 */
package app.classroom.assignment

import classroom.paging.PageResult

data class AssignmentPagingData(
    override val items: List<Assignment>,
    override val totalCount: Int,
    override val pageSize: Int,
    override val page: Int
) : PageResult<Assignment>
