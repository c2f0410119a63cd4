/*
 * Closed set of one-shot commands that the offboarding view model emits.
 */
package app.dkt.offboarding

sealed class DktOffboardingAction {
    data object NavigateToDktLogin : DktOffboardingAction()
    data object RestartApplication : DktOffboardingAction()
}
