/*
 * Defines the actions a choice dialog can carry out. Data classes carry what the action needs (a
 * package name, a URL or a Choice), while objects carry nothing. Because the class is sealed, a
 * when expression over it can be exhaustive without an else branch.
 */
package com.belriria.student.feature.choice_dialog

sealed class DialogAction {
    data class DownloadMissingSrServiceAndDismiss(val srServicePackageName: String) : DialogAction()
    data class NavigateToGoogleSettingsAndDismiss(val srServicePackageName: String) : DialogAction()
    data class NavigateToWebView(val url: String) : DialogAction()
    data class SendResult(val choice: Choice) : DialogAction()
    data class SendResultAndDismiss(val choice: Choice) : DialogAction()
    data object ClearCacheAndDismiss : DialogAction()
    data object Dismiss : DialogAction()
    data object Logout : DialogAction()
    data object NavigateToAppNotificationSettings : DialogAction()
    data object RestartApplication : DialogAction()
}
