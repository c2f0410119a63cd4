package app.classroom.assignment

import classroom.paging.PageResult

/**
 * Fills PageResult with a list of assignments as one page's items.
 */
data class AssignmentPagingData(
    override val items: List<Assignment>,
    override val total: Int,
    override val limit: Int,
    override val page: Int
) : PageResult<List<Assignment>>
