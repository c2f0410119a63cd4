package settingslist

/** A row of the lesson menu; the switch rows carry their current state. */
sealed class FaqItem(val itemType: FaqItemType) {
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
}
