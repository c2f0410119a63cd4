package app.dashboard.engagement

/**
 * Events of the signed-in home on the app's event bus: the home screen appearing, and the startup
 * or deep-link requests to go to the shop or the profile once it has.
 */
sealed class UserEvent {
    data object UserHomeScreenAppear : UserEvent()
    data object GoToShop : UserEvent()
    data object GoToProfile : UserEvent()
}
