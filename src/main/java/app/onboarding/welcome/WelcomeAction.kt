/*
 * User intents from the welcome screen, each a data-free singleton that ActionCollector turns into
 * a shared view model call.
 */
package app.onboarding.welcome

sealed class WelcomeAction {

    data object LoginWithDkt : WelcomeAction()
    data object LoginWithTrial : WelcomeAction()
    data object LoginWithNeptun : WelcomeAction()
    data object NavigateToThirdPartyLogin : WelcomeAction()
    data object ContinueWithDktUser : WelcomeAction()
    data object ContinueWithPublicAdministrationUser : WelcomeAction()
    data object ContinueWithOrganizationUser : WelcomeAction()
}
