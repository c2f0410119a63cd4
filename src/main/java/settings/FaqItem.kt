package settings

/**
 * The switch and choice rows of a settings-style list: the consent switches and the UI modes.
 */
sealed class FaqItem : SettingsListEntry {
    data class Analytical(val isChecked: Boolean) : FaqItem()
    data class Marketing(val isChecked: Boolean) : FaqItem()
    data class FollowSystemDefault(val isSelected: Boolean) : FaqItem()
    data class Light(val isSelected: Boolean) : FaqItem()
    data class Dark(val isSelected: Boolean) : FaqItem()
}
