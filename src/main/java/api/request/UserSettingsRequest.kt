package api.request

import u6.c_2

/**
 * Each entry pairs an option key with a boolean, and an empty map is accepted.
 */
data class UserSettingsRequest(
    @c_2("option")
    val settings: Map<String, Boolean>
)
