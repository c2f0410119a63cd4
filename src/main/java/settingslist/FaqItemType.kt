package settingslist

/** How a menu row shows: a plain row that opens something, or a row with a switch. */
enum class FaqItemType {
    SWITCH,
    NAVIGATION
}
