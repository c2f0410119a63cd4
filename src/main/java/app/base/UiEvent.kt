/*
 * Base UI events; OpenUserSupportEmail carries optional context for a support email.
 */
package app.base

sealed class UiEvent {
    data class OpenUserSupportEmail(
        val throwable: Throwable? = null,
        val lessonId: Long? = null,
        val publicAdministrationAuthToken: String? = null
    ) : UiEvent()
}
