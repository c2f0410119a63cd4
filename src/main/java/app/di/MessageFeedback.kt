package app.di

/**
 * The consent settings screen's module (ConsentModeSettingsViewModelFactory names it so): it holds
 * nothing, the factory carries the provision.
 */
class MessageFeedback
