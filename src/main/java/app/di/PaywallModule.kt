package app.di

/**
 * Holds no state, so any instance serves the paywall's view-model provider equally.
 */
class PaywallModule
