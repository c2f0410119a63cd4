/*
 * Lists the actions the classroom join screen can be asked to perform.
 */
package classroom.join

sealed class ViewEvent {
    data object Close : ViewEvent()

    data class NavigateToWebView(val url: String) : ViewEvent()

    data object HideKeyboard : ViewEvent()
}
