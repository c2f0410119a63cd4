package learning.lessonitemcontainer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import usersettings.ConsentType

/**
 * Marks the dragging tooltip as shown. A failure is shown as an error with a retry.
 */
fun LessonItemContainerViewModelImpl.updateValidationSheetDraggingTooltipShownUserSetting() {
    viewModelScope.launch {
        try {
            userSettingsRepository.updateConsents(mapOf(ConsentType.VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN to true))
        } catch (error: Exception) {
            // Offers a retry that runs the same update again
            showError(error) { updateValidationSheetDraggingTooltipShownUserSetting() }
        }
    }
}
