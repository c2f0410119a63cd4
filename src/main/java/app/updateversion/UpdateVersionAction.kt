/*
 * Lists the one-off actions the update-version view model emits to its fragment.
 */
package app.updateversion

sealed class UpdateVersionAction {
    data object NavigateToPlayStorePage : UpdateVersionAction()
}
