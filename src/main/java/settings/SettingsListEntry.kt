package settings

/**
 * A row of a settings-style list (consent settings, UI mode switcher): a switch or choice row,
 * or a divider between them.
 */
interface SettingsListEntry
