package onboarding

/**
 * Who the onboarding is for: a consumer (B2C) or a user arriving through an institution, whose
 * login comes from that institution instead of the welcome screen's options.
 */
enum class OnboardingType {
    B2C,
    PUBLIC_ADMINISTRATION,
    DKT,
    ORGANIZATION,
    NEPTUN
}
