package settingslist

/** How a settings row shows: a row that opens something, a switch, or one choice of several. */
enum class FaqItemType {
    SWITCH,
    NAVIGATION,
    CHOICE
}
