package permission

/**
 * Every status carries the permission name it refers to, so callers can match a result to its
 * request.
 */
sealed class PermissionStatus(open val permission: String) {

    /**
     * Granted status, means the user granted the permission
     * This status is applied when the user has granted
     * the permission once asking
     */
    data class Granted(override val permission: String) : PermissionStatus(permission)

    /**
     * Groups both refusal cases, so a `when` can treat any denial in one branch.
     */
    sealed class Denied(permission: String) : PermissionStatus(permission) {

        /**
         * ShouldShowRationale status.
         * This status is applied when the user has denied the permission at least one time.
         */
        data class ShouldShowRationale(override val permission: String) : Denied(permission)

        /**
         * Permanently status.
         * This status is applied when the user has checked the "Do not ask again" field,
         * therefore denying permanently the permission
         */
        data class Permanently(override val permission: String) : Denied(permission)
    }

    data class RequestRequired(override val permission: String) : PermissionStatus(permission)
}
