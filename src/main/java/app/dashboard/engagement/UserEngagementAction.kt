/*
 * Each subclass is one instruction to the home screen: navigation, a dialog, a tooltip, a
 * notification or a sale. The objects carry no data, and the data classes carry what the screen
 * needs.
 */
package app.dashboard.engagement

import com.belriria.student.feature.choice_dialog.ChoiceType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.notification.Notification

/**
 * What the home screen is asked to show or open by the [engagement.UserEngagementController].
 */
sealed class UserEngagementAction {
    data object OpenHome : UserEngagementAction()

    data object OpenShop : UserEngagementAction()

    /**
     * courseId is nullable, so a lesson can be opened without naming a course.
     */
    data class OpenLesson(val lessonId: Long, val courseId: Long?) : UserEngagementAction()

    data class ShowCode(val code: String) : UserEngagementAction()

    data object ShowRendaTo : UserEngagementAction()

    data class ShowChoiceDialog(val choiceDialogData: ChoiceType) : UserEngagementAction()

    data class ShowLessonTooltip(val nextLessonToContinueWithIndex: Int?) : UserEngagementAction()

    data object TooltipsFinished : UserEngagementAction()

    /**
     * Notification.handling is always Infinite, so each notification is shown for as long as the
     * server lists it.
     */
    data class ShowNotification(val notification: Notification) : UserEngagementAction()

    data class ShowWeekendSale(val salesMode: SalesMode) : UserEngagementAction()

    data class ShowDktOffboarding(
        val title: String,
        val description: String,
        val negativeButtonLable: String,
        val positiveButtonLabel: String
    ) : UserEngagementAction()

    data class ShowForceUpdate(val title: String, val buttonLabel: String) : UserEngagementAction()
}
