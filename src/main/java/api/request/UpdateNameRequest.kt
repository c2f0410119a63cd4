package api.request

import u6.c_2

/**
 * Both names default to null, so either can be set on its own.
 */
data class UpdateNameRequest(
    @c_2("first_name")
    val firstName: String? = null,
    @c_2("last_name")
    val lastName: String? = null
)
