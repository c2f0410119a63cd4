package permission

/**
 * The answer to a runtime permission: granted, refused (the app may ask again), or refused for
 * good (the system no longer shows the prompt; only the app's settings can grant it).
 */
enum class PermissionResult {
    GRANTED,
    DENIED,
    DENIED_PERMANENTLY;

    fun isDenied() = this != GRANTED
}
