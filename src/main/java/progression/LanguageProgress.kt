package progression

/** The profile scope language_progress; the app reads nothing from it through UserApi. */
class LanguageProgress
