package support

import android.app.Activity

/**
 * Opens the user's mail app with a message to support; what it attaches (error, lesson, the public
 * administration token) is up to the implementation.
 */
interface EmailClient {
    fun openSupportEmail(
        activity: Activity,
        throwable: Throwable? = null,
        lessonId: Long? = null,
        publicAdministrationAuthToken: String? = null
    )
}
