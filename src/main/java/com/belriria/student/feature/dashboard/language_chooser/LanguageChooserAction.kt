package com.belriria.student.feature.dashboard.language_chooser

/**
 * One-off actions of the language chooser for its screen.
 */
sealed class LanguageChooserAction {
    /** The chooser again, on top of itself, for the next step (ActionLanguageChooserFragmentSelf). */
    data class NavigateToMode(val mode: LanguageChooserMode) : LanguageChooserAction()
    data object Dismiss : LanguageChooserAction()
    /** The course changed: the app starts again on it. */
    data object RestartApplication : LanguageChooserAction()
}
