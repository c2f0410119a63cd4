package app.consent.ui

/**
 * Sealed set of one-shot settings actions; Close makes SubscribeActionsCollector pop the back
 * stack.
 */
sealed class SettingsAction {
    data object Close : SettingsAction()
}
