package locale

/**
 * Which language the app's screens use. DEFAULT follows the user's source language (else the
 * device's); PUBLIC_ADMINISTRATION, the Hungarian public-administration login, shows them in
 * Hungarian.
 */
enum class AppLocale(val languageTag: String?) {
    DEFAULT(null),
    PUBLIC_ADMINISTRATION("hu"),
}
