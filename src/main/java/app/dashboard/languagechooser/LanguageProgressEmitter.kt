/*
 * Writes each profile progress value into the view model's _profileProgress, replacing whatever it
 * held before.
 */
package app.dashboard.languagechooser

import kotlinx.coroutines.flow.FlowCollector
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import progression.LanguageProgress as ProfileProgress

class LanguageProgressEmitter(private val viewModel: LanguageChooserViewModelImpl) : FlowCollector<ProfileProgress> {
    override suspend fun emit(value: ProfileProgress) {
        viewModel._profileProgress.value = value
    }
}
