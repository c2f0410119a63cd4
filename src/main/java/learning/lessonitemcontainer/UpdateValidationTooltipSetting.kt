package learning.lessonitemcontainer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import usersettings.ConsentType

/**
 * Marks the dragging tooltip as shown. A failure is shown with a retry of the same update.
 */
fun LessonItemContainerViewModelImpl.updateValidationSheetDraggingTooltipShownUserSetting() {
    viewModelScope.launch {
        userSettingsRepository.update(mapOf(ConsentType.VALIDATION_SHEET_DRAGGING_TOOLTIP_SHOWN to true))
            .catchErrors {
                // Offers a retry that runs the same update again
                onRetry { updateValidationSheetDraggingTooltipShownUserSetting() }
            }
            .collect()
    }
}
