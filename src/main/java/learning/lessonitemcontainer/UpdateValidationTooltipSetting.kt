package learning.lessonitemcontainer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usersettings.ConsentType

/**
 * Marks the dragging tooltip as shown. A failure is passed to handleError.
 */
fun LessonItemContainerViewModelImpl.updateValidationSheetDraggingTooltipShownUserSetting() {
    viewModelScope.launch {
        userSettingsRepository.update(mapOf(ConsentType.VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN to true))
            .onError { error ->
                // Offers a retry that runs the same update again
                handleError(error) { updateValidationSheetDraggingTooltipShownUserSetting() }
            }
            .collect()
    }
}
