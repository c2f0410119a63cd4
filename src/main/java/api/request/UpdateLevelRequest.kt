package api.request

import u6.c_2

/**
 * Only the level is carried, and no range is enforced here.
 */
data class UpdateLevelRequest(
    @c_2("user_level")
    val userLevel: Int
)
