/*
 * Navigation outcomes of the terms screen: go on, or open a web view at a URL.
 */
package app.terms

sealed class NavigationAction {
    data object Continue : NavigationAction()
    data class NavigateToWebView(val url: String) : NavigationAction()
}
