package app.onboarding.welcome

/**
 * The institution whose login replaces the welcome screen's login options.
 */
enum class LoginType {
    PUBLIC_ADMINISTRATION,
    DKT,
    ORGANIZATION,
    NEPTUN
}
