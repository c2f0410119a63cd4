/*
 * One-shot commands from the onboarding flow, collected by the activity-side handler in the other
 * file, which turns each one into a navigation, an activity start or a call back into the view
 * model. The case is chosen by its type, and each case carries only the data its handler needs.
 */
package com.belriria.student.feature.onboarding

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.model.classroom.ClassroomClass

sealed class OnboardingAction {
    data class NavigateToTermsAndConditions(val type: TermsAndConditionsType) : OnboardingAction()
    data object NavigateToUserCredentialsLogin : OnboardingAction()
    data object NavigateToProWelcome : OnboardingAction()
    data object NavigateToDiscountSuccess : OnboardingAction()
    data object NavigateToOnboardingItemContainer : OnboardingAction()
    data object NavigateToDashboard : OnboardingAction()
    data object RequestPushNotificationPermission : OnboardingAction()
    /**
     * Both minute counts are passed on to the timer-gift destination, but only when the study-plan
     * screen is showing. Otherwise the handler opens the dashboard and drops them.
     */
    data class NavigateToTimerGift(val freeMinutes: Int, val bonusMinutes: Int) : OnboardingAction()
    data class NavigateToLesson(val lessonArguments: LessonArguments) : OnboardingAction()
    /**
     * The class is needed because the handler puts a classroom-details screen between the
     * dashboard and the lesson on the back stack.
     */
    data class NavigateToLessonWithBackStack(val lessonArguments: LessonArguments, val classroomClass: ClassroomClass) : OnboardingAction()
    /**
     * A null redirect is allowed and is passed on as-is to the app restart.
     */
    data class RestartAppForNewDktUser(val dktRedirect: DeeplinkAction.DktRedirect?) : OnboardingAction()
    data class NavigateToDktOffboardingBlocker(
        val title: String,
        val description: String,
        val primaryButtonLabel: String,
        val secondaryButtonLabel: String
    ) : OnboardingAction()
    data object NavigateToDktParentWelcomeMessage : OnboardingAction()
    data class NavigateToUpdateVersion(val message: String, val primaryButtonLabel: String): OnboardingAction()
    /**
     * The promotion code is not a navigation. The handler sends it back to the view model's
     * activatePromotionCode.
     */
    data class ActivatePromotionCode(val action: DeeplinkAction.PromotionCode): OnboardingAction()
    /** A link's zero-password login waits for the e-mail's link to be opened. */
    data class NavigateToEmailVerification(val email: String, val pollToken: String) : OnboardingAction()
}
