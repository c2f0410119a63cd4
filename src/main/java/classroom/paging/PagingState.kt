package classroom.paging

/**
 * Where a paged list stands: nothing loaded, a page on its way, waiting for the end of the list
 * to be reached, or no pages left.
 */
enum class PagingState {
    FIRST_PAGE_NOT_LOADED_YET,
    LOADING,
    IDLE,
    LAST_PAGE_REACHED,
}
