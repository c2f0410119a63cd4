/*
 * Contract of the language chooser view model. It exposes StateFlows for mode, loading, the
 * language list and progress, offers commands to change mode, pick a language or dismiss, and
 * sends one-shot actions through ActionSource.
 */
package app.dashboard.languagechooser

import app.actions.ActionSource
import kotlinx.coroutines.flow.StateFlow
import app.base.BaseView
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserAction
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserMode
import progression.LanguageProgress
import app.language.RendaToEvent

interface LanguageChooserViewModel : BaseView, ActionSource<LanguageChooserAction> {
    fun observeMode(): StateFlow<LanguageChooserMode>
    fun observeIsLoading(): StateFlow<Boolean>
    fun selectMode(mode: LanguageChooserMode)
    fun dismiss()
    fun observeLanguages(): StateFlow<List<RendaToEvent>>
    fun selectLanguage(language: RendaToEvent)
    fun observeProgress(): StateFlow<LanguageProgress?>
}
