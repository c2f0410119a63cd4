package classroom.join

/** The join screen either asks for a code or arrives with one from a join link. */
enum class ScreenSetupMode {
    DEFAULT,
    PREFILLED_WITH_DEEPLINK
}
