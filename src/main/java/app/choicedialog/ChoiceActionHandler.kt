/*
 * Acts as one lambda that stands in for several callbacks, selected by the type code. Most
 * branches take the argument as a BaseViewModel.LaunchBuilder and start a job named by a string,
 * with an error handler bound to the target. The other branches route a choice, an info type or a
 * product to the target. Every branch returns Unit except type 2, which returns a Boolean.
 */
package app.choicedialog

import app.base.BaseViewModel
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImplLogoutErrorHandler
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.billing.paywall.PaywallFragment
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import com.belriria.student.feature.onboarding.OpenLessonErrorHandler
import com.belriria.student.model.billing.Product
import paywall.PaywallViewModelImpl
import app.chatbot.ConversationPhase
import app.dashboard.engagement.HomeProgressTooltipErrorHandler
import app.dashboard.engagement.UserEngagementControllerImpl
import app.session.LoadProductsErrorHandler
import app.session.OtherPackagesViewModelImpl
import app.lesson4.LessonRepository
import app.lesson4.StartTimerHandler
import app.dashboard.learn.ChargeAlertErrorHandler as LearnChargeAlertErrorHandler
import app.dashboard.learn.ChargeAlertRecoverer as LearnChargeAlertRecoverer
import learning.lessonitemcontainer.LessonItemContainer
import learning.lessonitemcontainer.ValidationTooltipErrorHandler
import M1.J_2

// One class serves several callbacks; [type] picks which one runs.
class ChoiceActionHandler(private val target: Any?, private val type: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("logout", ChoiceViewModelImplLogoutErrorHandler(target as ChoiceViewModelImpl, null))
            }
            1 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("updateValidationSheetDraggingTooltipShownUserSetting", ValidationTooltipErrorHandler(target as LessonItemContainer, null))
            }
            2 -> {
                // Works as a filter predicate: true when the string is not contained in what j()
                // on the target returns.
                return !(target as J_2).j().contains(p1 as String)
            }
            3 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("updateNeedToSendChargeAlertSettings", LearnChargeAlertErrorHandler(target as LearnViewModelImpl, null))
                // Besides the launch error handler, this branch also registers a recoverer with
                // code 3; p1 is already smart-cast to LaunchBuilder here.
                p1.onError(LearnChargeAlertRecoverer(3, null))
            }
            4 -> {
                val fragment = target as ChatbotFragment
                val choice = p1 as Choice
                // The lesson resumes only for STAY_IN_LESSON outside the tutorial phase, but the
                // choice is forwarded in every case, so the shared view model sees it even during
                // the tutorial.
                if (choice == Choice.STAY_IN_LESSON && fragment.viewModel.conversationPhase.value != ConversationPhase.TUTORIAL) {
                    fragment.sharedViewModel.resumeLesson()
                }
                fragment.sharedViewModel.onChoiceSelected(choice)
            }
            5 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("updateHomeProgressTooltipFlowShownUserSetting", HomeProgressTooltipErrorHandler(target as UserEngagementControllerImpl, null))
            }
            6 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("loadProducts", LoadProductsErrorHandler(target as OtherPackagesViewModelImpl, null))
            }
            7 -> {
                (p1 as BaseViewModel.LaunchBuilder).launch("startTimer", StartTimerHandler(target as LessonRepository, null))
            }
            // Unlike the other LaunchBuilder branches, this one starts no job and only sets the
            // error handler.
            8 -> {
                (p1 as BaseViewModel.LaunchBuilder).onError(OpenLessonErrorHandler(target as OnboardingViewModelImpl, null))
            }
            9 -> {
                val fragment = target as PaywallFragment
                // Only a successful restore triggers onPaywallShown; every other InfoType does
                // nothing.
                if (p1 as InfoType is InfoType.RestorePurchaseSuccess) {
                    fragment.viewModel.onPaywallShown()
                }
            }
            else -> {
                (target as PaywallViewModelImpl).setMonthlyProduct(p1 as Product)
            }
        }
        // Reached by every branch except type 2, whose early return skips it.
        return Unit
    }
}
