package settings

/**
 * The divider row of a settings list; its type gives the line colour.
 */
data class ClickAction(val type: SettingsItemType) : SettingsListEntry
