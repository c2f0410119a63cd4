/*
 * Ties the error path of collectLanguageProgress back to itself.
 */
package app.dashboard.languagechooser

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import kotlinx.coroutines.launch

// Restarts the progress collection after an error.
fun LanguageChooserViewModelImpl.handleLanguageProgressError(throwable: Throwable) {
    // A plain function cannot suspend, so a new coroutine is launched. It ends with
    // viewModelScope, and every further failure launches another one.
    viewModelScope.launch { collectLanguageProgress() }
}
