/*
 * Page index to request plus optional query parameters passed to the source.
 */
package classroom.paging

data class PagingParams(
    val requiredPage: Int,
    val queryParams: Map<String, Any>?,
)
