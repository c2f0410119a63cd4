package settingslist

import settings.SettingsListEntry

/**
 * A row of a settings-style list: the lesson menu's rows, the consent switches and the UI modes;
 * the switch and choice rows carry their current state.
 */
sealed class FaqItem(val itemType: FaqItemType) : SettingsListEntry {
    data object LessonPreview : FaqItem(FaqItemType.NAVIGATION)
    data object Vocabulary : FaqItem(FaqItemType.NAVIGATION)
    data object ChatbotSettings : FaqItem(FaqItemType.NAVIGATION)
    data class AutoChatbotHelp(val isEnabled: Boolean) : FaqItem(FaqItemType.SWITCH)
    data class SilentMode(val isEnabled: Boolean) : FaqItem(FaqItemType.SWITCH)
    data class SlowAudio(val isEnabled: Boolean, val source: FaqSection) : FaqItem(FaqItemType.SWITCH)
    data object Report : FaqItem(FaqItemType.NAVIGATION)
    data object StandardChatbotItem : FaqItem(FaqItemType.NAVIGATION)
    data object AiChatbotItem : FaqItem(FaqItemType.NAVIGATION)
    data object Support : FaqItem(FaqItemType.NAVIGATION)
    data class Analytical(val isChecked: Boolean) : FaqItem(FaqItemType.SWITCH)
    data class Marketing(val isChecked: Boolean) : FaqItem(FaqItemType.SWITCH)
    data class FollowSystemDefault(val isSelected: Boolean) : FaqItem(FaqItemType.CHOICE)
    data class Light(val isSelected: Boolean) : FaqItem(FaqItemType.CHOICE)
    data class Dark(val isSelected: Boolean) : FaqItem(FaqItemType.CHOICE)
    // The settings screen's rows (SettingsFragment).
    data object UiMode : FaqItem(FaqItemType.NAVIGATION)
    data object ConsentSettings : FaqItem(FaqItemType.NAVIGATION)
    data object Notifications : FaqItem(FaqItemType.NAVIGATION)
    data object ProDetails : FaqItem(FaqItemType.NAVIGATION)
    data object Logout : FaqItem(FaqItemType.NAVIGATION)
    data object DeleteAccount : FaqItem(FaqItemType.NAVIGATION)
    /** A trial user links the account with a provider (Google, Facebook). */
    data class LinkAccount(val provider: com.belriria.student.model.user.AuthenticationProvider) : FaqItem(FaqItemType.NAVIGATION)
}
