package app.di

/**
 * Holds no state, so any instance serves the off-boarding screen's factories equally.
 */
class DktOffboardingModule {
}
