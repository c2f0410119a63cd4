package prowelcome

/**
 * Where the Pro welcome goes once the user has read it.
 */
sealed class ProWelcomeAction {
    /** Opened from the dashboard: the shop closes and the user is back where they were. */
    data object Close : ProWelcomeAction()

    /** Opened during onboarding (a coupon in a link): the onboarding ends on the dashboard. */
    data object NavigateToDashboard : ProWelcomeAction()
}
