/*
 * Collects profile progress into the view model until the flow ends. Errors go to
 * handleLanguageProgressError, which starts this collection again.
 */
package app.dashboard.languagechooser

import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl

suspend fun LanguageChooserViewModelImpl.collectLanguageProgress() {
    handleErrors(userRepository.observeProfileProgress()) { handleLanguageProgressError(it) }
        .collect(LanguageProgressEmitter(this))
}
