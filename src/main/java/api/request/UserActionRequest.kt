package api.request

import u6.c_2

/**
 * Neither integer is range-checked here, so callers must supply valid values.
 */
data class UserActionRequest(
    @c_2("action_type")
    val actionType: Int,
    @c_2("value")
    val value: Int
)
