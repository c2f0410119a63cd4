/*
 * Ignores the error and reruns getLesson in viewModelScope.
 */
package app.lesson4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun LessonSharedViewModelImpl.handleGetLessonError(error: Throwable) {
    viewModelScope.launch {
        getLesson()
    }
}
